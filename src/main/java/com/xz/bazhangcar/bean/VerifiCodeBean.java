/*
 * Holds a verification code reply: a message, the code itself and a success flag, each stored as
 * set.
 */
package com.xz.bazhangcar.bean;

/**
 * 验证码
 */

public class VerifiCodeBean {

    /**
     * message : 验证码
     * verificationCode : 3237
     * success : true
     */

    private String message;
    /**
     * Kept as a String, so a code with leading zeros keeps them, which an int field would drop.
     */
    private String verificationCode;
    private boolean success;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public boolean isSuccess() {
        return success;
    }
}
