/*
 * Parsed busy-time ride records, held under data.
 */
package com.xz.bazhangcar.bean;

/**
 * 忙时乘车记录
 */
public class RideRecordResultBean extends ResultBean {
    private RideRecordBean data;

    public RideRecordBean getData() {
        return data;
    }
}
