/*
 * Groups a list of rule strings, an int count, and a list of ReRecordeBean records, each behind a
 * plain setter and getter. breachCount is stored on its own, not derived from breachRuleList, so
 * the two are set independently. Both lists are returned exactly as set and stay null until set.
 */
package com.xz.bazhangcar.bean;

import java.util.List;

public class ReservationRecordBean {
    private List<String> breachRuleList;
    private int breachCount;
    private List<ReRecordeBean> idleReserveRecordList;

    public void setBreachRuleList(List<String> breachRuleList) {
        this.breachRuleList = breachRuleList;
    }

    public void setBreachCount(int breachCount) {
        this.breachCount = breachCount;
    }

    public void setIdleReserveRecordList(List<ReRecordeBean> idleReserveRecordList) {
        this.idleReserveRecordList = idleReserveRecordList;
    }

    public List<String> getBreachRuleList() {
        return breachRuleList;
    }

    public int getBreachCount() {
        return breachCount;
    }

    public List<ReRecordeBean> getIdleReserveRecordList() {
        return idleReserveRecordList;
    }
}
