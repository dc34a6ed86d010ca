/*
 * Wraps a paged ticket reply: a message, a total count and the TicketBean items of this reply.
 */
package com.xz.bazhangcar.bean;

import java.util.List;

public class DurationTicketBean extends BaseModel{
    private String message;
    /**
     * totalcount is set separately from data, so nothing here makes it equal data.size().
     */
    private int totalcount;
    private List<TicketBean> data;
	public void setMessage(String message) {
		this.message = message;
	}
	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}
	public void setData(List<TicketBean> data) {
		this.data = data;
	}
	public String getMessage() {
		return message;
	}
	public int getTotalcount() {
		return totalcount;
	}
	public List<TicketBean> getData() {
		return data;
	}
    
}
