/*
 * Response holder with public fields: a success flag, message, message code and a TicketDetails
 * list.
 */
package com.xz.bazhangcar.bean;

import java.util.ArrayList;

public class TicketBalance {
    public boolean success;
    public String message;
    public String messageCode;
    public ArrayList<TicketDetails> data;//data数组对象
}
