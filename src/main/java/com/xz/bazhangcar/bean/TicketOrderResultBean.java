/*
 * Holds the result of submitting a ticket order: an order id, a message, a total price and an
 * order code. Each value is stored as set and returned unchanged.
 */
package com.xz.bazhangcar.bean;

public class TicketOrderResultBean {

    /**
     * orderid : 25
     * message : 提交订单成功
     * totalprice : 0.01
     * ordercode : 201701101656200070
     */

    private int orderid;
    private String message;
    private double totalprice;
    /**
     * Kept as text rather than a number, so the code is returned exactly as it was set, digit for
     * digit.
     */
    private String ordercode;

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotalprice(double totalprice) {
        this.totalprice = totalprice;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public String getMessage() {
        return message;
    }

    public double getTotalprice() {
        return totalprice;
    }

    public String getOrdercode() {
        return ordercode;
    }
}
