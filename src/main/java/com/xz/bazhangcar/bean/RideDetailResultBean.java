/*
 * Parsed detail of one busy-time ride record under data.
 */
package com.xz.bazhangcar.bean;

/**
 * 忙时乘车记录详情
 */
public class RideDetailResultBean extends ResultBean {
    private RideDetailBean data;

    public RideDetailBean getData() {
        return data;
    }
}
