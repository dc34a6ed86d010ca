/*
 * One page of messages. getSuccess() forwards to isSuccess(), so the same flag can also be read
 * under a get-style name.
 */
package com.xz.bazhangcar.bean;

import java.util.List;

/**
 * 分页的消息列表，totalcount 为总条数
 */
public class MessageBean extends ResultBean {
    /**
     * The lower-case c is the JSON key Gson binds here, unlike totalCount in the other paged
     * beans.
     */
    private int totalcount;
    private List<DataEntity> data;

    public boolean getSuccess() {
        return isSuccess();
    }

    public int getTotalcount() {
        return totalcount;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * 一条消息；列表不带 title，详情（MessageDetailsBean）带
     */
    public static class DataEntity {
        /**
         * A plain int, so it reads as 0 when the key is absent.
         */
        private int id;
        private String title;
        private String content;
        private String createTime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
