package com.alipay.sdk.app;

/**
 * Stand-in for the payment provider's SDK, which is not rebuilt: no payment is ever made, so
 * every request answers unpaid. Only a test may set {@link #paid} to true.
 */
public class PayTask {

    public static boolean paid = false;

    /**
     * @return true when the order was paid
     */
    public boolean pay(String orderInfo, boolean showLoading) {
        return paid;
    }
}
