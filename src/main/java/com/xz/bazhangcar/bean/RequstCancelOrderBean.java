/*
 * Builds a cancel-order request holding an order state, id and code, serialized by
 * BaseModel.toJson with these lower-case field names as keys. Unset ints are sent as 0, and a null
 * ordercode is left out.
 */
package com.xz.bazhangcar.bean;

public class RequstCancelOrderBean extends BaseModel{
    private int orderstate;
    private int orderid;
    private String ordercode;
	public void setOrderstate(int orderstate) {
		this.orderstate = orderstate;
	}
	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}
	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}
	public int getOrderstate() {
		return orderstate;
	}
	public int getOrderid() {
		return orderid;
	}
	public String getOrdercode() {
		return ordercode;
	}
    
}
