package com.xz.bazhangcar.bean;

import java.util.List;

/**
 * 线路上的车辆位置，调用方只用到条数
 */
public class CarPointBean extends ResultBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * 一辆车的位置；调用方不读取其中的字段
     */
    public static class DataEntity {
    }
}
