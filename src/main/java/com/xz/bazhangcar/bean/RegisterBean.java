/*
 * Builds a registration request: type, phone, password, verification code, community id,
 * recommendation code and a status, serialized by BaseModel.toJson.
 */
package com.xz.bazhangcar.bean;

public class RegisterBean extends BaseModel{

    private int RegisterType;
    private String Telephone;
    private String PassWord;
    private String VerificationCode;
    /**
     * CommunityID and RecommendationCode are public with no accessors and are written directly.
     * They still reach the JSON because Gson reads fields, not getters.
     */
    public int CommunityID;
    public String RecommendationCode;
    /**
     * status is also serialized, under the lower-case key status, and is sent as 0 if never set.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVerificationCode() {
        return VerificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        VerificationCode = verificationCode;
    }

    public void setTelephone(String Telephone) {
		this.Telephone = Telephone;
	}
	public void setPassWord(String PassWord) {
		this.PassWord = PassWord;
	}
	public void setRegisterType(int RegisterType) {
		this.RegisterType = RegisterType;
	}
	public String getTelephone() {
		return Telephone;
	}
	public String getPassWord() {
		return PassWord;
	}
	public int getRegisterType() {
		return RegisterType;
	}
    
}
