/*
 * Holds the reply to a queue request: a success flag, a message and a nested DataEntity. The
 * DataEntity carries the record id, boarding point, expected arrival time and queue number.
 * getData returns null until setData is called, so callers must null-check it before reading the
 * queue fields.
 */
package com.xz.bazhangcar.bean;

/**
 * 排队信息
 *
 */
public class LineUpResultBean {
    private String message;
    private boolean success;
    private DataEntity data;
	public void setMessage(String message) {
		this.message = message;
	}
	public void setData(DataEntity data) {
		this.data = data;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getMessage() {
		return message;
	}
	public DataEntity getData() {
		return data;
	}
	public boolean isSuccess() {
		return success;
	}
    
    
    /**
     * Static nested, so it can be created on its own without an outer LineUpResultBean instance.
     */
    public static class DataEntity{
        /**
         * An unset recordID or queueNumber reads as 0, and the boarding point and arrival time
         * stay null.
         */
        private int recordID;
        private String aboardPoint;
        /**
         * 预计到达时间
         */
        private String expectedArrivalTime;
        /**
         * 排队号
         */
        private int queueNumber;
		public void setRecordID(int recordID) {
			this.recordID = recordID;
		}
		public void setAboardPoint(String aboardPoint) {
			this.aboardPoint = aboardPoint;
		}
		public void setExpectedArrivalTime(String expectedArrivalTime) {
			this.expectedArrivalTime = expectedArrivalTime;
		}
		public void setQueueNumber(int queueNumber) {
			this.queueNumber = queueNumber;
		}
		public int getRecordID() {
			return recordID;
		}
		public String getAboardPoint() {
			return aboardPoint;
		}
		public String getExpectedArrivalTime() {
			return expectedArrivalTime;
		}
		public int getQueueNumber() {
			return queueNumber;
		}
        
    }
}
