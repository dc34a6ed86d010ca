/*
 * One page of vehicles. totalCount covers all matches, not just the size of this page's data list.
 */
package com.xz.bazhangcar.bean;

import java.util.List;

/**
 * 分页的车辆列表，totalCount 为总条数
 */
public class CarListBean extends ResultBean {
    private int totalCount;
    private List<CarBean> data;

    public int getTotalCount() {
        return totalCount;
    }

    public List<CarBean> getData() {
        return data;
    }
}
