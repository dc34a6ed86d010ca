/*
 * Carries a remark update for one record: the remark text, a phone number, the RecorID and an
 * AboardPoint string, on top of what BaseModel supplies.
 */
package com.xz.bazhangcar.bean;

public class UpdateRemarkBean extends  BaseModel{

    /**
     * Remark : GPS还是没打开!!!
     * MobilePhone :
     * RecorID : 1
     * AboardPoint : null
     */

    private String Remark;
    private String MobilePhone;
    private int RecorID;
    /**
     * May hold null, as the sample shows; nothing here replaces null with a default.
     */
    private String AboardPoint;

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
    }

    public void setRecorID(int RecorID) {
        this.RecorID = RecorID;
    }

    public void setAboardPoint(String AboardPoint) {
        this.AboardPoint = AboardPoint;
    }

    public String getRemark() {
        return Remark;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public int getRecorID() {
        return RecorID;
    }

    public String getAboardPoint() {
        return AboardPoint;
    }
}
