/*
 * Parsed busy-time ride notice, held under data.
 */
package com.xz.bazhangcar.bean;

/**
 * 忙时乘车须知
 */
public class RideNoteResultBean extends ResultBean {
    private RideNoteBean data;

    public RideNoteBean getData() {
        return data;
    }
}
