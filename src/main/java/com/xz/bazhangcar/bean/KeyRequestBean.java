/*
 * Builds an identity-check request holding an account, app id, source and code, which
 * BaseModel.toJson turns into JSON.
 */
package com.xz.bazhangcar.bean;

/**
 * 身份验证请求实体类
 *
 */
public class KeyRequestBean extends BaseModel{
    private String Account;
    /**
     * Every new instance starts with this preset Appid; setAppid replaces it, and if it is set to
     * null Gson's default of skipping nulls leaves the key out.
     */
    private String Appid="YOUR_APP_ID";
    private String Source;
    private String Code;
    
	public void setAccount(String Account) {
		this.Account = Account;
	}
	public String getAppid() {
		return Appid;
	}
	public void setAppid(String Appid) {
		this.Appid = Appid;
	}
	public String getAccount() {
		return Account;
	}
	public String getSource() {
		return Source;
	}
	public void setSource(String Source) {
		this.Source = Source;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String Code) {
		this.Code = Code;
	}
    
}
