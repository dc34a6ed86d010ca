/*
 * Builds an SMS request with target phones, a notice name and a parameters string, all sent as
 * JSON by BaseModel.toJson.
 */
package com.xz.bazhangcar.bean;

/**
 * 发送短信请求
 *
 */
public class RequestSMSBean extends BaseModel{
    /**
     * 手机号
     */
    private String phones;

    /**
     * These accessors sit above the field declaration, which Java allows because field order does
     * not affect methods.
     */
    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    /**
     * 短信通知名称
     */
    private String noticeName;
    /**
     * 参数
     */
    private String parameters;

    /**
     * phones is a single string, so several numbers must be joined by the caller before setPhones.
     */
    public String getPhones() {
        return phones;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    /**
     * parameters is also one string, passed into the JSON unchanged, so any structure inside it is
     * built by the caller.
     */
    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }
}
