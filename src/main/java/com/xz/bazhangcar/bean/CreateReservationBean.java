/*
 * Builds the request body for booking a ride: driver id, boarding point, remarks, phone number and
 * member id. BaseModel.toJson turns these fields into JSON keys using Gson's default naming, which
 * keeps the field names exactly as written, such as DriverID and GetOnPoint. Renaming a field
 * therefore changes the key that is sent.
 */
package com.xz.bazhangcar.bean;

public class CreateReservationBean extends BaseModel{
    private int DriverID;
    private String GetOnPoint;
    private String Remarks;
    private String MobilePhone;
    private int MemberID;
	public void setDriverID(int DriverID) {
		this.DriverID = DriverID;
	}
	public void setGetOnPoint(String GetOnPoint) {
		this.GetOnPoint = GetOnPoint;
	}
	public void setRemarks(String Remarks) {
		this.Remarks = Remarks;
	}
	public void setMobilePhone(String MobilePhone) {
		this.MobilePhone = MobilePhone;
	}
	public void setMemberID(int MemberID) {
		this.MemberID = MemberID;
	}
	public int getDriverID() {
		return DriverID;
	}
	public String getGetOnPoint() {
		return GetOnPoint;
	}
	public String getRemarks() {
		return Remarks;
	}
	public String getMobilePhone() {
		return MobilePhone;
	}
	public int getMemberID() {
		return MemberID;
	}
    
}
