/*
 * Holds one alarm message about a scheduled ride: when it was sent, which schedule and user it
 * concerns, the boarding point, a phone number and a remark. Each field is reached only through
 * its paired getter and setter, with no checks.
 */
package com.xz.bazhangcar.bean;

public class AlarmMessageBean {
	/**
	 * MessageTime is held as text and returned exactly as set; nothing here parses or checks its
	 * format.
	 */
	private String MessageTime;
    private int SchedulingID;
    private int UserID;
    private String AboardPoint;
    private String MobilePhone;
    private String Remark;
    
	public String getMessageTime() {
		return MessageTime;
	}
	public void setMessageTime(String messageTime) {
		MessageTime = messageTime;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public void setSchedulingID(int SchedulingID) {
		this.SchedulingID = SchedulingID;
	}
	public void setAboardPoint(String AboardPoint) {
		this.AboardPoint = AboardPoint;
	}
	public void setMobilePhone(String MobilePhone) {
		this.MobilePhone = MobilePhone;
	}
	public void setRemark(String Remark) {
		this.Remark = Remark;
	}
	public int getSchedulingID() {
		return SchedulingID;
	}
	public String getAboardPoint() {
		return AboardPoint;
	}
	public String getMobilePhone() {
		return MobilePhone;
	}
	public String getRemark() {
		return Remark;
	}
    
}
