/*
 * Builds a login request with a login type, account and password, serialized by BaseModel.toJson
 * with the capitalised field names as JSON keys.
 */
package com.xz.bazhangcar.bean;

/**
 * 登陆请求实体类
 *
 */
public class LoginBean extends BaseModel{
    /**
     * LoginType is a bare int with no allowed values defined here; if it is never set it is sent
     * as 0.
     */
    private int LoginType;
    private String LoginPassword;
    private String LoginAccount;
	public void setLoginType(int LoginType) {
		this.LoginType = LoginType;
	}
	public void setLoginPassword(String LoginPassword) {
		this.LoginPassword = LoginPassword;
	}
	public void setLoginAccount(String LoginAccount) {
		this.LoginAccount = LoginAccount;
	}
	public int getLoginType() {
		return LoginType;
	}
	public String getLoginPassword() {
		return LoginPassword;
	}
	public String getLoginAccount() {
		return LoginAccount;
	}
    
}
