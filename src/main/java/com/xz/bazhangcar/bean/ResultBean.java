/*
 * Base of most parsed responses. Fields stay false and null when the server omits them.
 */
package com.xz.bazhangcar.bean;

/**
 * 通用返回结果：是否成功和提示信息
 */
public class ResultBean {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
