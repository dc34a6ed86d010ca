package com.xz.bazhangcar.bean;

/**
 * 账户明细Bean
 *
 */
public class DetailBean {
    /**
     * 状态
     */
    public String status;
    /**
     * 类型名称
     */
    public String typeName;
    /**
     * 时间
     */
    public String time;
    /**
     * 金额
     */
    public double amount;
}
