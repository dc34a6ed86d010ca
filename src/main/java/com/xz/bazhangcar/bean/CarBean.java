/*
 * Describes one vehicle and its driver for display: driver id, name, sex, age and driving years,
 * vehicle id, number and model name, schedule name and id, reservation count, run and work status,
 * expected arrival time and a driver image address. All fields are private, and the getters and
 * setters pass values through unchanged with no validation or defaults, so ints read 0 and strings
 * null until set.
 */
package com.xz.bazhangcar.bean;

/**
 * 车辆信息
 */
public class CarBean {
    /**
     * The arrival time is kept as text exactly as set; nothing here parses it, so any time
     * arithmetic must convert it first.
     */
    private String expectedArrivalTime;
    /**
     * runStatus and wrokStatus are bare int codes; this class defines no constants or checks for
     * their values, so any int is accepted.
     */
    private int runStatus;
    private int reservationNumber;
    private int driverID;
    private int vehicleID;
    private String driverName;
    /**
     * 车厢号码
     */
    private String vehicleNumber;
    /**
     * The accessors keep the same spelling, setWrokStatus and getWrokStatus, so renaming the field
     * alone leaves the method names unchanged.
     */
    private int wrokStatus;
    private String vehicleName;//车型 名称
    private String sex;//性别
    private int age;//年龄
    private int drivingAge;//驾龄
    /**
     * 字头
     */
    private String schedulingName;

    private int schedulingID;
    
    /**
     * Only the image address string is stored; nothing here loads the image or checks the address.
     */
    private String driverImageUrl;
    

    public String getDriverImageUrl() {
		return driverImageUrl;
	}
	public void setDriverImageUrl(String driverImageUrl) {
		this.driverImageUrl = driverImageUrl;
	}
	public String getVehicleName() {
        return vehicleName;
    }
    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }
    public String getSex() {
        return sex;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }
    public int getAge() {
        return age;
    }
    public void setAge(int age) {
        this.age = age;
    }
    public int getDrivingAge() {
        return drivingAge;
    }
    public void setDrivingAge(int drivingAge) {
        this.drivingAge = drivingAge;
    }
    public void setExpectedArrivalTime(String expectedArrivalTime) {
        this.expectedArrivalTime = expectedArrivalTime;
    }
    public void setRunStatus(int runStatus) {
        this.runStatus = runStatus;
    }
    public void setReservationNumber(int reservationNumber) {
        this.reservationNumber = reservationNumber;
    }
    public void setDriverID(int driverID) {
        this.driverID = driverID;
    }
    public void setVehicleID(int vehicleID) {
        this.vehicleID = vehicleID;
    }
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }
    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }
    public void setWrokStatus(int wrokStatus) {
        this.wrokStatus = wrokStatus;
    }
    public String getExpectedArrivalTime() {
        return expectedArrivalTime;
    }
    public int getRunStatus() {
        return runStatus;
    }
    public int getReservationNumber() {
        return reservationNumber;
    }
    public int getDriverID() {
        return driverID;
    }
    public int getVehicleID() {
        return vehicleID;
    }
    public String getDriverName() {
        return driverName;
    }
    public String getVehicleNumber() {
        return vehicleNumber;
    }
    public int getWrokStatus() {
        return wrokStatus;
    }
    public void setSchedulingName(String schedulingName) {
        this.schedulingName = schedulingName;
    }
    public void setSchedulingID(int schedulingID) {
        this.schedulingID = schedulingID;
    }
    public String getSchedulingName() {
        return schedulingName;
    }
    public int getSchedulingID() {
        return schedulingID;
    }


}
