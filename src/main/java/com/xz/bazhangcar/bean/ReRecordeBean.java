/*
 * Holds one reservation record: record id, reservation and end times, status text, expected
 * arrival time and sequence number, each passed through unchanged.
 */
package com.xz.bazhangcar.bean;

/**
 * 取消预约返回值
 */
public class ReRecordeBean {
    /**
     * recordID and sequence read 0 until set.
     */
    private int recordID;
    /**
     * 预约时间
     */
    private String reservationTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * status is text here, not an int code, so it must be compared as a string.
     */
    private String status;
    /**
     * Like the reservation and end times, this is stored as a raw string; comparing any of these
     * times requires parsing them first.
     */
    private String expectedArrivalTime;
    private int sequence;
	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}
	public void setReservationTime(String reservationTime) {
		this.reservationTime = reservationTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getRecordID() {
		return recordID;
	}
	public String getReservationTime() {
		return reservationTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getStatus() {
		return status;
	}
	public void setExpectedArrivalTime(String expectedArrivalTime) {
		this.expectedArrivalTime = expectedArrivalTime;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public String getExpectedArrivalTime() {
		return expectedArrivalTime;
	}
	public int getSequence() {
		return sequence;
	}
    
}
