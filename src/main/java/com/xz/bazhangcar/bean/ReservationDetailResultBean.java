/*
 * Parsed reservation detail. messageCode is text, so it is compared as a string such as "2", not
 * as a number.
 */
package com.xz.bazhangcar.bean;

/**
 * 预定详情；messageCode 为 "2" 时需重新加载并显示 message
 */
public class ReservationDetailResultBean extends ResultBean {
    private String messageCode;
    private ReservationDetailBean data;

    public String getMessageCode() {
        return messageCode;
    }

    public ReservationDetailBean getData() {
        return data;
    }
}
