/*
 * Parsed list of entries that each carry only an image url string.
 */
package com.xz.bazhangcar.bean;

import java.util.List;

/**
 * 启动广告图，按屏幕密度各一张
 */
public class PictureBean extends ResultBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
