/*
 * Holds the answer to whether this person already has a booking, together with a success flag and
 * a message.
 */
package com.xz.bazhangcar.bean;

/**
 * 此人是否已预约过车
 *
 */
public class IsReservationBean {
    private String message;
    /**
     * 是否已预约过车
     */
    private boolean isBooking;
    private boolean success;
	public void setMessage(String message) {
		this.message = message;
	}
	public void setIsBooking(boolean isBooking) {
		this.isBooking = isBooking;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getMessage() {
		return message;
	}
	/**
	 * The getter for isBooking is named isIsBooking; it and isSuccess return the stored flags,
	 * which are false until set.
	 */
	public boolean isIsBooking() {
		return isBooking;
	}
	public boolean isSuccess() {
		return success;
	}
    
}
