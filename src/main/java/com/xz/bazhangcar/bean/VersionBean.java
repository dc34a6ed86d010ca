/*
 * Holds a version check reply: an internal version number, a display version, a download URL, a
 * message and a success flag. All values are stored and returned as set.
 */
package com.xz.bazhangcar.bean;

/**
 * 版本号
 */
public class VersionBean {

    /**
     * versionNumber : 3
     * showVersionNumber : 1.0.3
     * downloadUrl : http://localhost:8089/UploadFile/APK/bazhang_android_1.0.3.apk
     * message :
     * success : true
     */

    private String versionNumber;
    /**
     * Both version fields are Strings, so comparing versions numerically needs parsing by the
     * caller.
     */
    private String showVersionNumber;
    private String downloadUrl;
    private String message;
    private boolean success;

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public void setShowVersionNumber(String showVersionNumber) {
        this.showVersionNumber = showVersionNumber;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getShowVersionNumber() {
        return showVersionNumber;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Named getSuccess, not isSuccess as in the other beans, so callers must use this exact name.
     */
    public boolean getSuccess() {
        return success;
    }
}
