/*
 * Wraps a response: a success flag, a message string and a RideBean payload, each with a plain
 * setter and getter. The nested static DataEntity and BuyRouteListEntity repeat the fields of
 * RideBean and RideRouteBean as separate types. Because data is typed as RideBean, getData and
 * setData accept and return only RideBean, and objects of the nested types cannot be passed in
 * their place.
 */
package com.xz.bazhangcar.bean;

import java.util.List;

public class RideResultBean {
    /**
     * Null until setData is called. success defaults to false, so a new wrapper reads as
     * unsuccessful before any field is set.
     */
    private RideBean data;
    private String message;
    private boolean success;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(RideBean data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public RideBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Static nested, so instances need no enclosing RideResultBean; its fields and accessors
     * behave as in RideBean.
     */
    public static class DataEntity {
        private String netPointName;
        private String communityName;
        private int netPointID;
        private int communityID;
        private String communityAddress;
        /**
         * Holds BuyRouteListEntity elements, not RideRouteBean, so a list of one type cannot be
         * passed where the other is expected.
         */
        private List<BuyRouteListEntity> buyRouteList;

        public void setBuyRouteList(List<BuyRouteListEntity> buyRouteList) {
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

        public List<BuyRouteListEntity> getBuyRouteList() {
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

        /**
         * Nested inside DataEntity; from outside, refer to it as
         * RideResultBean.DataEntity.BuyRouteListEntity. Each field has a plain accessor, and
         * routeID is 0 until set.
         */
        public static class BuyRouteListEntity {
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
    }
}
