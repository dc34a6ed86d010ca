/*
 * Carries a ticket id and an amount for a ticket order, adding both to whatever BaseModel
 * supplies. Both fields are ints that stay 0 until their setters are called.
 */
package com.xz.bazhangcar.bean;

public class TicketOrderBean extends BaseModel {

    /**
     * frequencyticketamount : 3
     * ticketid : 1
     */

    private int frequencyticketamount;
    private int ticketid;

    public void setFrequencyticketamount(int frequencyticketamount) {
        this.frequencyticketamount = frequencyticketamount;
    }

    public void setTicketid(int ticketid) {
        this.ticketid = ticketid;
    }

    public int getFrequencyticketamount() {
        return frequencyticketamount;
    }

    public int getTicketid() {
        return ticketid;
    }
}
