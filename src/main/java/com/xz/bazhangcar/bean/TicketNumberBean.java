/*
 * Holds a list of ticket currency entries together with a status message and a total count. It is
 * a plain data holder whose fields are set and read only through its setters and getters.
 */
package com.xz.bazhangcar.bean;

import java.util.List;

/**
 * 车票货币
 */

public class TicketNumberBean {

    /**
     * data : [{"ticketCurrencyID":9,"ticketCurrencyName":"货币1","price":5,"currentPrice":1,"managementPeople":"管理员1"},{"ticketCurrencyID":10,"ticketCurrencyName":"货币2","price":5,"currentPrice":1,"managementPeople":"管理员"}]
     * message : 取得数据成功
     * totalcount : 2
     */

    private String message;
    /**
     * A count reported next to the list; nothing here checks it against the size of data.
     */
    private int totalcount;
    /**
     * ticketCurrencyID : 9
     * ticketCurrencyName : 货币1
     * price : 5
     * currentPrice : 1
     * managementPeople : 管理员1
     */

    private List<TicketBean> data;

    public List<TicketBean> getData() {
        return data;
    }

    public void setData(List<TicketBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalcount() {
        return totalcount;
    }
}
