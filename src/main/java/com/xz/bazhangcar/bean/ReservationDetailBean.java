/*
 * Carries the full detail of one reservation. It holds booking fields (reserve and expected
 * arrival times, sex, age, mobile phone, boarding point, remark, queue number) and the assigned
 * driver and vehicle (id, name, age, phone, comment, image URL, vehicle code and number). It also
 * holds a status string with its time, a ticket amount and a pause remark. Most fields are private
 * with plain accessors, but isCanCancel, driverClickSure and recordID are public fields with no
 * accessors, read and written directly. No setter validates, so unset strings stay null and
 * numbers 0.
 */
package com.xz.bazhangcar.bean;

public class ReservationDetailBean {
    /**
     * expectedArrivalTime : 2019-02-25 20:48:26
     reserveTime : 2019-02-18 17:09:46
     sex : string
     queueNumber : 0
     status : string
     age : 0
     vehicleCode : string
     travelName : string
     driverName : string
     aboardPoint : string
     remark : string
     mobilePhone : string
     */

    private String expectedArrivalTime;
    /**
     * Times are kept as strings in whatever format they were set in; nothing here parses them or
     * checks that reserveTime comes before expectedArrivalTime.
     */
    private String reserveTime;
    private String sex;
    private int queueNumber;
    private String status;
    private int age;
    private String vehicleCode;
    private String travelName;
    private String driverName;
    private String aboardPoint;
    private String remark;
    private String mobilePhone;
    private String driverComment;
    private String driverMobilePhone;
    private int driverID;
    private String vehicleNumber;
    /**
     * driverAge is separate from age; getDriverAge and getAge read different fields, so the two
     * must not be merged.
     */
    private int driverAge;
    private String statusTime;
    /**
     * Stored and returned exactly as set, with no rounding or scale applied in this class.
     */
    private double ticketAmount;
    private String driverImageURL;
    /**
     * These three are public and have no getters or setters, so any code holding the bean can
     * change them directly. Until set, isCanCancel and driverClickSure are false and recordID is
     * 0.
     */
    public boolean isCanCancel;//是否能取消预约
    public boolean driverClickSure;//是否接单
    public int recordID;//订单号
    /**
     * Has a getter and setter like the other private fields, unlike the three public fields above
     * it.
     */
    private String pauseRemark;//*冻结原因

    public String getPauseRemark() {
        return pauseRemark;
    }

    public void setPauseRemark(String pauseRemark) {
        this.pauseRemark = pauseRemark;
    }

    public String getDriverImageURL() {
        return driverImageURL;
    }

    public void setDriverImageURL(String driverImageURL) {
        this.driverImageURL = driverImageURL;
    }

    public double getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(double ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public String getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(String statusTime) {
        this.statusTime = statusTime;
    }

    public String getDriverComment() {
        return driverComment;
    }

    public void setDriverComment(String driverComment) {
        this.driverComment = driverComment;
    }

    public String getDriverMobilePhone() {
        return driverMobilePhone;
    }

    public void setDriverMobilePhone(String driverMobilePhone) {
        this.driverMobilePhone = driverMobilePhone;
    }

    public int getDriverID() {
        return driverID;
    }

    public void setDriverID(int driverID) {
        this.driverID = driverID;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public void setExpectedArrivalTime(String expectedArrivalTime) {
        this.expectedArrivalTime = expectedArrivalTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setQueueNumber(int queueNumber) {
        this.queueNumber = queueNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDriverAge(int driverAge) {
        this.driverAge = driverAge;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public void setTravelName(String travelName) {
        this.travelName = travelName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setAboardPoint(String aboardPoint) {
        this.aboardPoint = aboardPoint;
    }

    public String getExpectedArrivalTime() {
        return expectedArrivalTime;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public String getSex() {
        return sex;
    }

    public int getQueueNumber() {
        return queueNumber;
    }

    public String getStatus() {
        return status;
    }

    public int getDriverAge() {
        return driverAge;
    }

    public int getAge() {
        return age;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public String getTravelName() {
        return travelName;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getAboardPoint() {
        return aboardPoint;
    }

    /**
     * The remark and mobilePhone accessors come last in the class but behave like the others:
     * plain assignment and return.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getRemark() {
        return remark;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }
}
