/*
 * Parsed detail of one message, reusing the list entry type, whose title is filled here.
 */
package com.xz.bazhangcar.bean;

/**
 * 一条消息的详情
 */
public class MessageDetailsBean extends ResultBean {
    private MessageBean.DataEntity data;

    public boolean getSuccess() {
        return isSuccess();
    }

    public MessageBean.DataEntity getData() {
        return data;
    }
}
