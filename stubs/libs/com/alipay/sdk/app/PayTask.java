package com.alipay.sdk.app;

/**
 * Stand-in for the payment provider's SDK, which is not rebuilt: no payment is ever made, so
 * every request answers unpaid.
 */
public class PayTask {

    /**
     * @return true when the order was paid; never, here
     */
    public boolean pay(String orderInfo, boolean showLoading) {
        return false;
    }
}
