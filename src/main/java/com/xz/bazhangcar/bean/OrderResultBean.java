/*
 * Holds the reply to an order query: a message, a total count and the list of OrderBean entries.
 */
package com.xz.bazhangcar.bean;

import java.util.List;

/**
 * 订单请求返回值
 *
 */
public class OrderResultBean {

    /**
     * totalcount is set separately from data, so nothing here keeps it equal to data.size().
     */
    private int totalcount;
    private String message;
    private List<OrderBean> data;
	public List<OrderBean> getData() {
		return data;
	}
	public void setData(List<OrderBean> data) {
		this.data = data;
	}
	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getTotalcount() {
		return totalcount;
	}
	public String getMessage() {
		return message;
	}
	
}
