/*
 * Describes one route: an int route id, a name, start and end point strings, and an expected
 * arrival time string, each with a plain setter and getter. It is the element type of the route
 * lists in RideBean and RideNoteBean. No field is checked, so routeID reads 0 until set.
 */
package com.xz.bazhangcar.bean;

public class RideRouteBean {
    private String expectedArrivalTime;
    private String endPoint;
    private int routeID;
    private String routeName;
    private String startPoint;

    public void setExpectedArrivalTime(String expectedArrivalTime) {
        this.expectedArrivalTime = expectedArrivalTime;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setRouteID(int routeID) {
        this.routeID = routeID;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getExpectedArrivalTime() {
        return expectedArrivalTime;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public int getRouteID() {
        return routeID;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getStartPoint() {
        return startPoint;
    }
}
