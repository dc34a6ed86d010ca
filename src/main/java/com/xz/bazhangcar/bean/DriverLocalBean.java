/*
 * Parsed response with the driver's coordinate one level down, at data.driverCoordinate.
 */
package com.xz.bazhangcar.bean;

/**
 * 司机当前坐标
 */
public class DriverLocalBean extends ResultBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Reuses the community coordinate type for the driver position.
         */
        private CommunityEntity.CoordinateEntity driverCoordinate;

        public CommunityEntity.CoordinateEntity getDriverCoordinate() {
            return driverCoordinate;
        }
    }
}
