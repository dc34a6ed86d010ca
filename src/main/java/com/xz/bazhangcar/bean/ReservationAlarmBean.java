/*
 * Holds one driver-and-vehicle entry: an expected arrival time string, a reservation count, the
 * driver's id, name, sex, age and driving age, the vehicle's id, name and number, two int status
 * codes, and a scheduling id and name. Each field has a plain setter and getter with no checks, so
 * unset ints read 0 and unset strings read null. The block comment above the fields lists the same
 * keys with sample values; the scheduling pair is declared separately below it.
 */
package com.xz.bazhangcar.bean;

public class ReservationAlarmBean {
    /**
     * expectedArrivalTime : 2019-02-15 17:37:41
     * reservationNumber : 0
     * sex : string
     * driverID : 0
     * drivingAge : 0
     * vehicleName : string
     * vehicleID : 0
     * age : 0
     * driverName : string
     * vehicleNumber : string
     * runStatus : 0
     * wrokStatus : 0
     */

    private String expectedArrivalTime;
    /**
     * Counts and ids are ints, so a value that was never set reads as 0 and cannot be told apart
     * from a real zero.
     */
    private int reservationNumber;
    private String sex;
    private int driverID;
    private int drivingAge;
    private String vehicleName;
    private int vehicleID;
    private int age;
    private String driverName;
    private String vehicleNumber;
    /**
     * runStatus and wrokStatus are bare int codes; no constants in this class give their meaning.
     */
    private int runStatus;
    private int wrokStatus;
    /**
     * 以下参数是使用定点车票后是否已对车辆设置线路
     */
    private int schedulingID;
    /**
     * Read back through getSchedulingName, which returns this String field typed as Object.
     */
    private String schedulingName;

    public void setExpectedArrivalTime(String expectedArrivalTime) {
        this.expectedArrivalTime = expectedArrivalTime;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setRunStatus(int runStatus) {
        this.runStatus = runStatus;
    }

    public void setReservationNumber(int reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public void setDrivingAge(int drivingAge) {
        this.drivingAge = drivingAge;
    }

    public void setDriverID(int driverID) {
        this.driverID = driverID;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public void setVehicleID(int vehicleID) {
        this.vehicleID = vehicleID;
    }

    public void setAge(int age) {
        this.age = age;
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

    public String getSex() {
        return sex;
    }

    public int getRunStatus() {
        return runStatus;
    }

    public int getReservationNumber() {
        return reservationNumber;
    }

    public int getDrivingAge() {
        return drivingAge;
    }

    public int getDriverID() {
        return driverID;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public int getVehicleID() {
        return vehicleID;
    }

    public int getAge() {
        return age;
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

    public void setSchedulingID(int schedulingID) {
        this.schedulingID = schedulingID;
    }

    public void setSchedulingName(String schedulingName) {
        this.schedulingName = schedulingName;
    }

    public int getSchedulingID() {
        return schedulingID;
    }

    /**
     * Callers must cast the result or call toString to use it as text; if the field was never set,
     * this returns null.
     */
    public Object getSchedulingName() {
        return schedulingName;
    }
}
