/*
 * Parsed idle-time reservation notice for one community. It holds naming, id, location, fare,
 * service-window and road-range data under data, with the success flag and message inherited.
 */
package com.xz.bazhangcar.bean;

/**
 * 小区的闲时预定公告
 */
public class ReservationNoteBean extends ResultBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String communityName;
        private String communityAddress;
        /**
         * communityID and netPointID are ints, so a missing key reads as 0 rather than null.
         */
        private int communityID;
        private int netPointID;
        /**
         * Reuses the community coordinate type. It is null when the key is absent.
         */
        private CommunityEntity.CoordinateEntity communityCoordinate;
        /**
         * A double, so fractional amounts such as 2.5 are kept.
         */
        private double ticketAmount;
        /**
         * Reuses ParameterBean.TimeEntity, so each service window is a start/end pair of text
         * times.
         */
        private ParameterBean.TimeEntity workServiceTime;
        private ParameterBean.TimeEntity holidayServiceTime;
        /**
         * Plain text and a url string, both null when the server omits them.
         */
        private String roadRange;
        private String roadRangeUrl;

        public String getCommunityName() {
            return communityName;
        }

        public String getCommunityAddress() {
            return communityAddress;
        }

        public int getCommunityID() {
            return communityID;
        }

        public int getNetPointID() {
            return netPointID;
        }

        public CommunityEntity.CoordinateEntity getCommunityCoordinate() {
            return communityCoordinate;
        }

        public double getTicketAmount() {
            return ticketAmount;
        }

        public ParameterBean.TimeEntity getWorkServiceTime() {
            return workServiceTime;
        }

        public ParameterBean.TimeEntity getHolidayServiceTime() {
            return holidayServiceTime;
        }

        public String getRoadRange() {
            return roadRange;
        }

        public String getRoadRangeUrl() {
            return roadRangeUrl;
        }
    }
}
