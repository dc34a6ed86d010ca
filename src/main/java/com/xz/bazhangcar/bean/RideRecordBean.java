/*
 * Pairs a list of rule strings and an int count with a list of RiRecordBean rows, with the same
 * shape as ReservationRecordBean. Each field has a plain setter and getter. breachCount is stored
 * independently of breachRuleList, and both lists stay null until set.
 */
package com.xz.bazhangcar.bean;

import java.util.List;

public class RideRecordBean {
    private List<String> breachRuleList;
    private int breachCount;
    private List<RiRecordBean> buyTravelRecordsList;

    public void setBreachRuleList(List<String> breachRuleList) {
        this.breachRuleList = breachRuleList;
    }

    public void setBuyTravelRecordsList(List<RiRecordBean> buyTravelRecordsList) {
        this.buyTravelRecordsList = buyTravelRecordsList;
    }

    public void setBreachCount(int breachCount) {
        this.breachCount = breachCount;
    }

    public List<String> getBreachRuleList() {
        return breachRuleList;
    }

    public List<RiRecordBean> getBuyTravelRecordsList() {
        return buyTravelRecordsList;
    }

    public int getBreachCount() {
        return breachCount;
    }
}
