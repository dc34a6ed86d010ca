/*
 * Holds only a mutable state string and does not extend ResultBean. Its state is compared as text,
 * not as a number.
 */
package com.xz.bazhangcar.bean;

/**
 * 预定记录列表的示例数据，state 为 "-1" 或 "1"
 */
public class ReservationBean {
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
