/*
 * Holds one residential community record: its id, code, name, status, address, creation time, city
 * and service point. Its position is stored twice, as top-level latitude and longitude strings and
 * inside a nested CoordinateEntity. The two are separate fields, and setting one never updates the
 * other, so a reader must know which one was filled. Getters return stored values unchanged,
 * except getCommunityAddress, which substitutes a placeholder for null.
 */
package com.xz.bazhangcar.bean;

/**
 * 小区实体
 */

public class CommunityEntity {

    private int cityID;
    private String cityName;
    private String communityAddress;
    private String communityCode;
    private int communityID;
    private String communityName;
    private int communityStatus;
    /**
     * Stays null until setCoordinate is called, and getCoordinate returns it as is, so callers
     * must null-check it.
     */
    private CoordinateEntity coordinate;
    private String createTime;
    /**
     * Coordinates are strings, so numeric use needs parsing by the caller; nothing here checks
     * their format.
     */
    private String latitude;
    private String longitude;
    private int netPointID;
    private String netPointName;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCoordinate(CoordinateEntity coordinate) {
        this.coordinate = coordinate;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCommunityStatus(int communityStatus) {
        this.communityStatus = communityStatus;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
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

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setCommunityID(int communityID) {
        this.communityID = communityID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public CoordinateEntity getCoordinate() {
        return coordinate;
    }

    public int getCityID() {
        return cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCommunityStatus() {
        return communityStatus;
    }

    public String getCommunityCode() {
        return communityCode;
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

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getCommunityID() {
        return communityID;
    }

    /**
     * Static nested, so it can be created without an outer CommunityEntity; it holds only a
     * latitude and longitude string pair.
     */
    public static class CoordinateEntity {


        private String latitude;
        private String longitude;

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }

    public void setCommunityAddress(String communityAddress) {
        this.communityAddress = communityAddress;
    }

    public String getCommunityAddress() {
        // Only null is replaced. For example, a null address reads back as 暂无, while any non-null
        // string, including a blank one, is returned unchanged.
        return communityAddress == null ? "暂无" : communityAddress;
    }
}
