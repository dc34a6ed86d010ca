/*
 * Holds one idle-time reservation alarm. When it is sent, Gson writes the primary PascalCase keys.
 * When a list is parsed, Gson reads either those keys or the alternate camelCase ones. Id can only
 * be read back, while UserID, APPClientID and SystemType can only be set before sending.
 */
package com.xz.bazhangcar.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 闲时预定闹钟：添加/修改时作为请求体发送（键为 PascalCase），查询时从返回的列表解析（也接受 camelCase）。
 * status 1 开 0 关；type 为重复方式 + 1（1 单次，2 周一至周五，3 周六周日，4 每天）。
 */
public class AddAlarmBean extends BaseModel implements Serializable {
    /**
     * The alternates let Gson also read an id sent as id or ID. On output only the key Id is
     * written.
     */
    @SerializedName(value = "Id", alternate = {"id", "ID"})
    private int Id;
    @SerializedName(value = "UserID", alternate = {"userID"})
    private int UserID;
    @SerializedName(value = "AboardPoint", alternate = {"aboardPoint"})
    private String AboardPoint;
    @SerializedName(value = "Hour", alternate = {"hour"})
    private int Hour;
    @SerializedName(value = "Minute", alternate = {"minute"})
    private int Minute;
    @SerializedName(value = "MobilePhone", alternate = {"mobilePhone"})
    private String MobilePhone;
    @SerializedName(value = "Remark", alternate = {"remark"})
    private String Remark;
    @SerializedName(value = "Status", alternate = {"status"})
    private int Status;
    /**
     * Holds the repeat choice plus one. Example: the fourth choice, every day, has index 3 and is
     * stored as 4.
     */
    @SerializedName(value = "Type", alternate = {"type"})
    private int Type;
    /**
     * There is no getter, so this value only travels outward in the request body.
     */
    @SerializedName(value = "APPClientID", alternate = {"appClientID"})
    private String APPClientID;
    /**
     * Also set-only, like APPClientID. A parsed alarm keeps whatever the server sent, or null.
     */
    @SerializedName(value = "SystemType", alternate = {"systemType"})
    private String SystemType;

    public int getId() {
        return Id;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getAboardPoint() {
        return AboardPoint;
    }

    public void setAboardPoint(String AboardPoint) {
        this.AboardPoint = AboardPoint;
    }

    public int getHour() {
        return Hour;
    }

    public void setHour(int Hour) {
        this.Hour = Hour;
    }

    public int getMinute() {
        return Minute;
    }

    public void setMinute(int Minute) {
        this.Minute = Minute;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public void setAPPClientID(String APPClientID) {
        this.APPClientID = APPClientID;
    }

    public void setSystemType(String SystemType) {
        this.SystemType = SystemType;
    }
}
