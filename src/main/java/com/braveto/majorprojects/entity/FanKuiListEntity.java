/*
 * Wraps a feedback list response: an outer status, then a total count and the returned items. Each
 * item has an id, a title, a time, a reply text, a department and a state code. Only getters
 * exist, so all values come from deserialisation.
 */
package com.braveto.majorprojects.entity;

import java.util.List;

/**
 * 反馈列表返回 (feed_back_url); FanKuiListBean is its request.
 */
public class FanKuiListEntity {

    private int status;
    /**
     * Stays null when the response has no data block.
     */
    private FanKuiListData data;

    public int getStatus() {
        return status;
    }

    public FanKuiListData getData() {
        return data;
    }

    public static class FanKuiListData {

        private int totalNum;
        /**
         * Stays null when the response omits items, so it must be checked before iterating.
         */
        private List<FanKuiListItems> items;

        public int getTotalNum() {
            return totalNum;
        }

        public List<FanKuiListItems> getItems() {
            return items;
        }

        public static class FanKuiListItems {

            private String id,title,time,replyText,dept;
            /**
             * 0 to 3, read by the list adapters to pick the state tag.
             */
            private int status;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public String getReplyText() {
                return replyText;
            }

            public String getDept() {
                return dept;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
