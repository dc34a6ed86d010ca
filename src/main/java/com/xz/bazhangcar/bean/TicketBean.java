/*
 * One purchasable ticket. It is Serializable so it can be put into an Intent extra or a Bundle.
 */
package com.xz.bazhangcar.bean;

import java.io.Serializable;

/**
 * 车票：type 为 0 是时长车票，否则是次数车票；effectiveTime 为有效天数
 */
public class TicketBean implements Serializable {
    private int id;
    private String name;
    private double price;
    private int effectiveTime;
    /**
     * Example: type 0 with effectiveTime 30 is a duration ticket valid for 30 days, while type 1
     * is a count ticket.
     */
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public int getType() {
        return type;
    }
}
