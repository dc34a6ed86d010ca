/*
 * Carries the same net point, community and route-list fields as RideBean, plus two time windows,
 * an early peak and a late peak. Each window is a nested class holding start and end time strings.
 * The outer bean stores references to the window objects and to the RideRouteBean list and returns
 * them as set, so a window stays null until setEarlyPeak or setLatePeak is called. No accessor
 * checks that a start time comes before its end time.
 */
package com.xz.bazhangcar.bean;

import java.util.List;

public class RideNoteBean{
    private String netPointName;
    private String communityName;
    private int netPointID;
    private int communityID;
    /**
     * earlyPeak and latePeak use two distinct nested types with identical fields, so an object of
     * one cannot be assigned to the other.
     */
    private EarlyPeakEntity earlyPeak;
    private LatePeakEntity latePeak;
    private String communityAddress;
    private List<RideRouteBean> buyRouteList;

    public void setBuyRouteList(List<RideRouteBean> buyRouteList) {
        this.buyRouteList = buyRouteList;
    }

    public void setLatePeak(LatePeakEntity latePeak) {
        this.latePeak = latePeak;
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

    public void setEarlyPeak(EarlyPeakEntity earlyPeak) {
        this.earlyPeak = earlyPeak;
    }

    public void setCommunityAddress(String communityAddress) {
        this.communityAddress = communityAddress;
    }

    public List<RideRouteBean> getBuyRouteList() {
        return buyRouteList;
    }

    public LatePeakEntity getLatePeak() {
        return latePeak;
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

    public EarlyPeakEntity getEarlyPeak() {
        return earlyPeak;
    }

    public String getCommunityAddress() {
        return communityAddress;
    }

    /**
     * Static nested, so it can be created without an outer RideNoteBean instance; its times are
     * kept as the strings that were set.
     */
    public static class LatePeakEntity {
        private String endTime;
        private String startTime;

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    /**
     * Same fields and accessors as LatePeakEntity, but a separate type.
     */
    public static class EarlyPeakEntity {
        private String endTime;
        private String startTime;

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
