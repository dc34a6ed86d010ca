/*
 * Describes one order: its id, code, creation time, status, total price, the ordering user and a
 * list of order details, each wrapping a TicketBean. The class and both nested types implement
 * Serializable so the object graph can go through Java serialization. That also requires the list
 * and each TicketBean in it to be serializable at runtime, or writing fails with
 * NotSerializableException.
 */
package com.xz.bazhangcar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单 data
 *
 */
public class OrderBean implements Serializable{

    private double totalPirce;
    private int orderStatus;
    private UserEntity user;
    private int id;
    private String orderCode;
    private String createTime;
    /**
     * getOrderDetails returns this list itself, not a copy, so changes made through it alter the
     * order.
     */
    private List<OrderDetailsEntity> orderDetails;

    public void setId(int id) {
        this.id = id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOrderDetails(List<OrderDetailsEntity> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * The int argument is widened into the double field. For example, 12 is stored as 12.0, and
     * getTotalPirce returns it as a double.
     */
    public void setTotalPirce(int totalPirce) {
        this.totalPirce = totalPirce;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public int getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<OrderDetailsEntity> getOrderDetails() {
        return orderDetails;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public double getTotalPirce() {
        return totalPirce;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public UserEntity getUser() {
        return user;
    }

    /**
     * Keeps only the ordering user's nickname and account.
     */
    public static class UserEntity implements Serializable{

        private String nickName;
        private String account;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAccount() {
            return account;
        }
    }

    /**
     * One order line, whose only content is the ticket it refers to.
     */
    public static class OrderDetailsEntity implements Serializable{

        private TicketBean ticket;

        public TicketBean getTicket() {
            return ticket;
        }

        public void setTicket(TicketBean ticket) {
            this.ticket = ticket;
        }
    }

}
