/*
 * Parsed response telling whether the user is queuing and which record that is.
 */
package com.xz.bazhangcar.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 此人是否正在排队
 */
public class IsLineUpBean extends ResultBean {
    /**
     * Reads either issQueuing or isQueuing. On output it is written only as issQueuing.
     */
    @SerializedName(value = "issQueuing", alternate = {"isQueuing"})
    private boolean issQueuing;
    private int recordID;

    public boolean isIssQueuing() {
        return issQueuing;
    }

    public int getRecordID() {
        return recordID;
    }
}
