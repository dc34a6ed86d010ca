package com.xz.bazhangcar.bean;

/**
 * 线路列表的示例数据，不带字段
 */
public class LineBean {
}
