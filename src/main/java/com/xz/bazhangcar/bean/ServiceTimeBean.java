/*
 * Holds a success flag, a message string, and two ints named url and serviceIntroduction, each
 * with a plain setter and getter. message and success are declared at the bottom of the class;
 * Java field order does not affect the accessors above them.
 */
package com.xz.bazhangcar.bean;

public class ServiceTimeBean{

    private int url;
    private int serviceIntroduction;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setServiceIntroduction(int serviceIntroduction) {
        this.serviceIntroduction = serviceIntroduction;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUrl(int url) {
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public int getServiceIntroduction() {
        return serviceIntroduction;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getUrl() {
        return url;
    }

    private String message;
    private boolean success;

}
