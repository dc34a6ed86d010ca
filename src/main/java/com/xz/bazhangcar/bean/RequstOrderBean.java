/*
 * Mutable holder for order query criteria, inheriting from BaseModel: start and end date strings,
 * a ticket id, an order code, a ticket type, an order status, and a page size and index. Each
 * value sits in a private field behind a plain getter and setter. No setter checks its input, so
 * unset int fields read 0 and unset strings read null.
 */
package com.xz.bazhangcar.bean;

public class RequstOrderBean extends BaseModel {
    private String startDate;//	String	true	开始时间
    private String endDate;//	String	true	结束时间
    private int ticketId;//	Int32	true	车票id
    private String orderCode;//	String	true	订单号
    private int ticketType;//	Int32	true	车票类型
    /**
     * PageSize and PageIndex keep capitalised names, but their accessors are
     * getPageSize/setPageSize and getPageIndex/setPageIndex, so renaming the fields leaves the
     * accessor names unchanged.
     */
    private int PageSize;
    private int PageIndex;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Declared after its getter and setter; field order in a Java class does not affect their use.
     */
    private int orderStatus;
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getTicketId() {
        return ticketId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getTicketType() {
        return ticketType;
    }

    public int getPageSize() {
        return PageSize;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getPageIndex() {
        return PageIndex;
    }
}
