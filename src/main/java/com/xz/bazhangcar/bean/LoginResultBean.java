/*
 * Holds the user record returned after login: ids and codes, contact details, nickname and
 * address, account and validation status, community membership and source, plus a success flag and
 * message. All fields except userImage are private and reached through getters and setters that
 * store and return values unchanged. userImage is public and has no accessors. Unset ints read 0,
 * booleans false and strings null.
 */
package com.xz.bazhangcar.bean;

/**
 * 服务器返回的用户信息
 *
 */
public class LoginResultBean {

	public String userImage;
    private int userID;
    private String userCode;
    private String account;
    private String mobilePhone;
    private String email;
    private String nickName;
    private String address;
    private String message;
    private boolean success;
    /**
     * status and validateStatus are separate int codes, and this class gives neither of them any
     * defined meaning.
     */
    private int status;
    private int validateStatus;
    private int communityID;
    private String communityName;
    /**
     * The community id, name and address are stored independently of the isCommunity flag; nothing
     * here clears them when that flag is false.
     */
    private String communityAddress;
    /**
     * 是否是小区
     */
    private boolean isCommunity;
    private String source;
	/**
	 * isSuccess and getSuccess further down both return the same success field, so either one
	 * gives the same answer.
	 */
	public boolean isSuccess() {
		return success;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public int getUserID() {
		return userID;
	}
	public String getUserCode() {
		return userCode;
	}
	public String getAccount() {
		return account;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getEmail() {
		return email;
	}
	public String getNickName() {
		return nickName;
	}
	public String getAddress() {
		return address;
	}
	public String getMessage() {
		return message;
	}
	public boolean getSuccess() {
		return success;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setValidateStatus(int validateStatus) {
		this.validateStatus = validateStatus;
	}
	public int getStatus() {
		return status;
	}
	public int getValidateStatus() {
		return validateStatus;
	}
	public void setCommunityID(int communityID) {
		this.communityID = communityID;
	}
	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}
	public void setCommunityAddress(String communityAddress) {
		this.communityAddress = communityAddress;
	}
	public void setIsCommunity(boolean isCommunity) {
		this.isCommunity = isCommunity;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public int getCommunityID() {
		return communityID;
	}
	public String getCommunityName() {
		return communityName;
	}
	public String getCommunityAddress() {
		return communityAddress;
	}
	/**
	 * Getter for isCommunity, named isIsCommunity; it returns false until set.
	 */
	public boolean isIsCommunity() {
		return isCommunity;
	}
	public String getSource() {
		return source;
	}
    
}
