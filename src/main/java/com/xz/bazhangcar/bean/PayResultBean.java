/*
 * Holds a payment reply: a success flag, a message and three amounts stored as doubles.
 */
package com.xz.bazhangcar.bean;

public class PayResultBean {
    private String message;
    /**
     * The three amounts are stored independently, and nothing checks that they add up. Being
     * doubles, sums can show rounding, for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double aliAmount;
    private double consumeAmount;
    private double cashAmount;
    private boolean success;
	public void setMessage(String message) {
		this.message = message;
	}
	public void setAliAmount(double aliAmount) {
		this.aliAmount = aliAmount;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public void setConsumeAmount(double consumeAmount) {
		this.consumeAmount = consumeAmount;
	}
	public void setCashAmount(double cashAmount) {
		this.cashAmount = cashAmount;
	}
	public String getMessage() {
		return message;
	}
	public double getAliAmount() {
		return aliAmount;
	}
	public boolean isSuccess() {
		return success;
	}
	public double getConsumeAmount() {
		return consumeAmount;
	}
	public double getCashAmount() {
		return cashAmount;
	}
    
}
