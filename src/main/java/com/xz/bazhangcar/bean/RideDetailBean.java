/*
 * Holds the detail of one ride: a time string, start, end and boarding points, a status string, a
 * sequence number, the vehicle name and code, the driver's name and age, and a separate sex and
 * age. Every field is private with a plain setter and getter and no checks. The fields match the
 * keys listed in the block comment above them.
 */
package com.xz.bazhangcar.bean;

public class RideDetailBean {
    /**
     * time : 2019-02-18 17:09:46
     * sex : string
     * endPoint : string
     * status : string
     * sequence : 0
     * vehicleName : string
     * driverAge : 0
     * age : 0
     * vehicleCode : string
     * driverName : string
     * aboardPoint : string
     * startPoint : string
     */

    private String time;
    /**
     * sex is a string here, while SaveUserDateBean keeps Sex as an int, so values of the two beans
     * are not interchangeable.
     */
    private String sex;
    private String endPoint;
    private String status;
    private int sequence;
    private String vehicleName;
    /**
     * driverAge and age are separate fields with separate accessors; getAge does not return
     * driverAge.
     */
    private int driverAge;
    private int age;
    private String vehicleCode;
    private String driverName;
    /**
     * aboardPoint is kept apart from startPoint; each has its own accessor, and neither is filled
     * from the other.
     */
    private String aboardPoint;
    private String startPoint;

    public void setTime(String time) {
        this.time = time;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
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

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setAboardPoint(String aboardPoint) {
        this.aboardPoint = aboardPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getTime() {
        return time;
    }

    public String getSex() {
        return sex;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getStatus() {
        return status;
    }

    public int getSequence() {
        return sequence;
    }

    public String getVehicleName() {
        return vehicleName;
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

    public String getDriverName() {
        return driverName;
    }

    public String getAboardPoint() {
        return aboardPoint;
    }

    public String getStartPoint() {
        return startPoint;
    }
}
