/*
 * Parsed list of vehicle positions on a route, each holding latitude and longitude as strings.
 */
package com.xz.bazhangcar.bean;

import java.util.List;

/**
 * 线路上的车辆位置
 */
public class CarPointBean extends ResultBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * 一辆车的位置，经纬度为文本
     */
    public static class DataEntity {
        /**
         * Kept as text, so converting it to a number is left to the caller.
         */
        private String latitude;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
