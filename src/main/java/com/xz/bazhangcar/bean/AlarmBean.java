package com.xz.bazhangcar.bean;

/**
 * 闹钟列表的示例数据，不带字段
 */
public class AlarmBean {
}
