/*
 * Parsed response carrying a list of alarms alongside the inherited success flag and message.
 */
package com.xz.bazhangcar.bean;

import java.util.List;

/**
 * 用户的闲时预定闹钟列表
 */
public class AlarmResultBean extends ResultBean {
    private List<AddAlarmBean> data;

    public List<AddAlarmBean> getData() {
        return data;
    }
}
