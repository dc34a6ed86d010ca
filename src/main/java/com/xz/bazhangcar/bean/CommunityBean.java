/*
 * Parsed response holding the single community matched to a coordinate.
 */
package com.xz.bazhangcar.bean;

/**
 * 按坐标查找到的小区
 */
public class CommunityBean extends ResultBean {
    private CommunityEntity community;

    public CommunityEntity getCommunity() {
        return community;
    }
}
