/*
 * Parsed response holding a city's communities as a list of community entities.
 */
package com.xz.bazhangcar.bean;

import java.util.List;

/**
 * 城市下的小区列表
 */
public class CommunityListBean extends ResultBean {
    private List<CommunityEntity> communityList;

    public List<CommunityEntity> getCommunityList() {
        return communityList;
    }
}
