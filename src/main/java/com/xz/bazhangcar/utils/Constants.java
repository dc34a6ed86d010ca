package com.xz.bazhangcar.utils;

/**
 * 闹钟页面之间传递用的键和值
 */
public class Constants {
    /** 重复方式的 extra 键 */
    public static final String AGAIN_TYPE = "again_type";
    /** 闹钟类别的 extra 键 */
    public static final String ALARM_TYPE = "alarm_type";
    /** 闹钟类别：忙时线路 */
    public static final String ALARM_LINE = "alarm_line";
    /** 闹钟类别：闲时预定 */
    public static final String ALARM_RESERVATION = "alarm_reservation";
}
