package com.xz.bazhangcar.bean;

/**
 * One balance row. amount is kept as a String, so no number parsing happens here.
 */
public class TicketDetails {
    public String time;//	String	true	时间
    public String typeName;//	String	true	类型名称
    public String amount;//金额
}
