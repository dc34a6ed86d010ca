/*
 * Has no success flag. Only data, the ticket, is parsed.
 */
package com.xz.bazhangcar.bean;

/**
 * 按 id 查到的车票
 */
public class TicketConfirmBean {
    private TicketBean data;

    public TicketBean getData() {
        return data;
    }
}
