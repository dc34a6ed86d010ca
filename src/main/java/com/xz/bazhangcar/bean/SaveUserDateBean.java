/*
 * Collects a user's profile for saving, inheriting from BaseModel: user id, telephone, city, net
 * point and community ids, email, sex as an int, nickname, address, and login and pay passwords.
 * Fields use capitalised names, and each setter is a bare assignment with no validation. Any int
 * left unset reads 0 and any string reads null.
 */
package com.xz.bazhangcar.bean;

public class SaveUserDateBean extends BaseModel {
    private int UserID;//	Int32	true	用户id
    private String Telephone;//	String	true	电话
    /**
     * CityId ends in a lower-case d while NetPointID and CommunityID end in ID; each accessor name
     * follows its field's spelling.
     */
    private int CityId;//	Int32	true	城市id
    private int NetPointID;//	Int32	true	网点id
    private int CommunityID;//	Int32	true	社区id
    private String Email;//	String	true	邮箱
    /**
     * Sex is an int here, while the reservation and ride beans hold sex as a string, so the two
     * forms are not interchangeable.
     */
    private int Sex;//	Int32	true	性别
    private String Nickname;//	String	true	昵称
    private String Address;//	String	true	地址
    /**
     * Both passwords are kept as given and returned unchanged by getPassWord and getPayPassWord.
     */
    private String PassWord;//	String	true	密码
    private String PayPassWord;//	String	true	支付密码

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public void setCityId(int CityId) {
        this.CityId = CityId;
    }

    public void setNetPointID(int NetPointID) {
        this.NetPointID = NetPointID;
    }

    public void setCommunityID(int CommunityID) {
        this.CommunityID = CommunityID;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setPassWord(String PassWord) {
        this.PassWord = PassWord;
    }

    public void setPayPassWord(String PayPassWord) {
        this.PayPassWord = PayPassWord;
    }

    public int getUserID() {
        return UserID;
    }

    public String getTelephone() {
        return Telephone;
    }

    public int getCityId() {
        return CityId;
    }

    public int getNetPointID() {
        return NetPointID;
    }

    public int getCommunityID() {
        return CommunityID;
    }

    public String getEmail() {
        return Email;
    }

    public int getSex() {
        return Sex;
    }

    public String getNickname() {
        return Nickname;
    }

    public String getAddress() {
        return Address;
    }

    public String getPassWord() {
        return PassWord;
    }

    public String getPayPassWord() {
        return PayPassWord;
    }
}
