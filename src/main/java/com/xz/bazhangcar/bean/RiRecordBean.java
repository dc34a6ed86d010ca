/*
 * Holds one record row: a time string, start and end points, a status string, and int record and
 * route ids. Each field has a plain setter and getter with no checks.
 */
package com.xz.bazhangcar.bean;

public class RiRecordBean {
    /**
     * time : 2019-02-18 17:09:47
     * startPoint : string
     * endPoint : string
     * status : string
     * recordID : 0
     * routeID : 0
     */

    private String time;
    private String startPoint;
    private String endPoint;
    private String status;
    /**
     * recordID and routeID default to 0 when never set, so an unset id cannot be told apart from
     * one actually sent as 0.
     */
    private int recordID;
    private int routeID;

    public void setTime(String time) {
        this.time = time;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public void setRouteID(int routeID) {
        this.routeID = routeID;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getTime() {
        return time;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getStatus() {
        return status;
    }

    public int getRecordID() {
        return recordID;
    }

    public int getRouteID() {
        return routeID;
    }

    public String getStartPoint() {
        return startPoint;
    }
}
