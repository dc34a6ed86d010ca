/*
 * Carries the inputs for setting a password, inheriting from BaseModel: a verification code, the
 * new password, an int type, a telephone, a user id, and a verification code type string. Each
 * accessor is a bare assignment or return.
 */
package com.xz.bazhangcar.bean;

public class SetPasswordBean extends BaseModel {
    private String VerificationCode;//	String	true	验证码
    private String PassWord;//	String	true	密码
    private int Type;//	Int32	true	类型
    private String Telephone;//电话号码
    private int UserID;
    /**
     * verificationCodeType is a String while Type is an int; they are separate fields, and setting
     * one leaves the other unchanged.
     */
    private String verificationCodeType;

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getVerificationCodeType() {
        return verificationCodeType;
    }

    public void setVerificationCodeType(String verificationCodeType) {
        this.verificationCodeType = verificationCodeType;
    }

    public String getVerificationCode() {
        return VerificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        VerificationCode = verificationCode;
    }

    public void setPassWord(String PassWord) {
        this.PassWord = PassWord;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getPassWord() {
        return PassWord;
    }

    public int getType() {
        return Type;
    }
}
