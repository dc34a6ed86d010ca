/*
 * Wraps a vehicle detail that carries its own success flag and its own vehicle.
 */
package com.xz.bazhangcar.bean;

/**
 * 闹钟分配车辆的结果，data 本身又是一层带 success 的车辆详情
 */
public class AlarmCallbackBean extends ResultBean {
    private CarDetailBean data;

    public CarDetailBean getData() {
        return data;
    }
}
