/*
 * One page of reservation records. totalCount spans all pages, while data holds this page's record
 * object.
 */
package com.xz.bazhangcar.bean;

/**
 * 分页的预定记录，totalCount 为总条数
 */
public class ReservationRecordResultBean extends ResultBean {
    private int totalCount;
    private ReservationRecordBean data;

    public int getTotalCount() {
        return totalCount;
    }

    public ReservationRecordBean getData() {
        return data;
    }
}
