/*
 * Carries a driver's account, password and IsWorking flag, serialized by BaseModel.toJson with the
 * field names as keys; an unset IsWorking is sent as 0.
 */
package com.xz.bazhangcar.bean;

public class DriverLoginBean extends BaseModel{
    private String Account;
    private String Password;
    /**
     * 是否有工作
     */
    private int IsWorking;
	public void setPassword(String Password) {
		this.Password = Password;
	}
	public void setIsWorking(int IsWorking) {
		this.IsWorking = IsWorking;
	}
	public void setAccount(String Account) {
		this.Account = Account;
	}
	public String getPassword() {
		return Password;
	}
	public int getIsWorking() {
		return IsWorking;
	}
	public String getAccount() {
		return Account;
	}
    
}
