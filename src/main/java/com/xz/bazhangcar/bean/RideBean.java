/*
 * Describes a net point and a community (ids, names, address) together with the list of
 * RideRouteBean routes tied to them. Accessors are plain assignments and returns. The list
 * reference is stored and handed back as is, so changes a caller makes to it are seen through the
 * bean.
 */
package com.xz.bazhangcar.bean;

import java.util.List;

public class RideBean {
    private String netPointName;
    private String communityName;
    private int netPointID;
    private int communityID;
    private String communityAddress;
    /**
     * Null until setBuyRouteList is called, so check it before iterating.
     */
    private List<RideRouteBean> buyRouteList;

    public void setBuyRouteList(List<RideRouteBean> buyRouteList) {
        this.buyRouteList = buyRouteList;
    }

    public void setNetPointName(String netPointName) {
        this.netPointName = netPointName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setNetPointID(int netPointID) {
        this.netPointID = netPointID;
    }

    public void setCommunityID(int communityID) {
        this.communityID = communityID;
    }

    public void setCommunityAddress(String communityAddress) {
        this.communityAddress = communityAddress;
    }

    public List<RideRouteBean> getBuyRouteList() {
        return buyRouteList;
    }

    public String getNetPointName() {
        return netPointName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public int getNetPointID() {
        return netPointID;
    }

    public int getCommunityID() {
        return communityID;
    }

    public String getCommunityAddress() {
        return communityAddress;
    }
}
