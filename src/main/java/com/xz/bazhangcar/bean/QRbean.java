/*
 * Parsed QR status: an int status plus the inherited success flag and message.
 */
package com.xz.bazhangcar.bean;

/**
 * 二维码状态，status 为 1 表示已扫码
 */
public class QRbean extends ResultBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
