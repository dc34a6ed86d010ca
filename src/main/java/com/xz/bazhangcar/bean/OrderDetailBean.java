/*
 * Does not extend ResultBean, so only message and data are parsed.
 */
package com.xz.bazhangcar.bean;

/**
 * 订单详情；没有 success，成功时 message 为“订单详情获取成功”
 */
public class OrderDetailBean {
    private String message;
    private OrderBean data;

    public String getMessage() {
        return message;
    }

    public OrderBean getData() {
        return data;
    }
}
