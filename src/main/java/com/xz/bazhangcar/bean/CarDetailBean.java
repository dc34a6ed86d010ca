/*
 * Parsed response holding one vehicle plus the inherited success flag and message.
 */
package com.xz.bazhangcar.bean;

/**
 * 单辆车的详情
 */
public class CarDetailBean extends ResultBean {
    private CarBean data;

    public CarBean getData() {
        return data;
    }
}
