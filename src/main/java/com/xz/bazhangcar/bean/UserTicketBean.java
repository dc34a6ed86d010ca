/*
 * Models a reply carrying one user ticket, with a message and a success flag. The nested static
 * entity holds the ticket's id, type, name, price, balance, effective days, ride count and
 * effective time. Every value is stored as set; nothing here converts or validates it.
 */
package com.xz.bazhangcar.bean;

/**
 * 巴士票信息bean
 */
public class UserTicketBean {

    /**
     * userTicket : {"effectiveDays":0,"balance":0,"price":0,"ticketId":0,"ticketType":0,"ticketName":" ","effectiveTime":"2016-09-26T18:45:06.723212+08:00","canRideCount":0}
     * message : 获取成功
     * success : true
     */

    private UserTicketEntity userTicket;
    private String message;
    private boolean success;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserTicket(UserTicketEntity userTicket) {
        this.userTicket = userTicket;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns null while no ticket entity has been set.
     */
    public UserTicketEntity getUserTicket() {
        return userTicket;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class UserTicketEntity {
        /**
         * effectiveDays : 0
         * balance : 0
         * price : 0
         * ticketId : 0
         * ticketType : 0
         * ticketName :
         * effectiveTime : 2016-09-26T18:45:06.723212+08:00
         * canRideCount : 0
         */

        private int effectiveDays;
        /**
         * Balance and price are doubles, but each also has an int setter further down that writes
         * the same field.
         */
        private double balance;
        private double price;
        private int ticketId;
        private int ticketType;
        private String ticketName;
        /**
         * Kept as the raw timestamp text with its zone offset; nothing here parses it into a date.
         */
        private String effectiveTime;

        /**
         * A primitive int, so it reads 0 until set.
         */
        private int canRideCount;

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getCanRideCount() {
            return canRideCount;
        }

        public void setCanRideCount(int canRideCount) {
            this.canRideCount = canRideCount;
        }

        public int getEffectiveDays() {
            return effectiveDays;
        }

        public void setEffectiveDays(int effectiveDays) {
            this.effectiveDays = effectiveDays;
        }

        /**
         * Overloads setBalance(double); an int argument such as 3 is stored as 3.0.
         */
        public void setBalance(int balance) {
            this.balance = balance;
        }

        /**
         * Overloads setPrice(double) and widens the int into the same double field.
         */
        public void setPrice(int price) {
            this.price = price;
        }

        public void setTicketId(int ticketId) {
            this.ticketId = ticketId;
        }

        public void setTicketType(int ticketType) {
            this.ticketType = ticketType;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public double getBalance() {
            return balance;
        }

        public double getPrice() {
            return price;
        }

        public int getTicketId() {
            return ticketId;
        }

        public int getTicketType() {
            return ticketType;
        }

        public String getTicketName() {
            return ticketName;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }
    }
}
