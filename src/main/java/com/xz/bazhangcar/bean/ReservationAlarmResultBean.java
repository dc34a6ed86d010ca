/*
 * Parsed response carrying the vehicle assigned to a reservation alarm under data.
 */
package com.xz.bazhangcar.bean;

/**
 * 闹钟提醒时分配的车辆
 */
public class ReservationAlarmResultBean extends ResultBean {
    private ReservationAlarmBean data;

    public ReservationAlarmBean getData() {
        return data;
    }
}
