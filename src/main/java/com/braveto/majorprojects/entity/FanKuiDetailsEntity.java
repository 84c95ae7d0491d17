/*
 * Carries one feedback item's details as parsed from a response: an outer status, then the item's
 * text fields, its state code and its photos. Only getters are exposed, so values come from
 * deserialisation. Fields missing from the response stay null, or 0 for the ints.
 */
package com.braveto.majorprojects.entity;

import java.util.List;

/**
 * 反馈详情返回 (feed_back_details_url).
 */
public class FanKuiDetailsEntity {

    /**
     * The response's own status, separate from the item's state code inside FanKuiDetailsData.
     */
    private int status;
    private FanKuiDetailsData data;

    public int getStatus() {
        return status;
    }

    public FanKuiDetailsData getData() {
        return data;
    }

    public static class FanKuiDetailsData {

        private String id,title,createTime,userName,projectName,dept,content,replyText,deptName,time;
        /**
         * 0 replied, 1 to confirm, 2 to reply, 3 returned.
         */
        private int status;
        /**
         * Each entry holds a full url and a thumbnail url. The list stays null when the response
         * sends no photos, so it must be checked before iterating.
         */
        private List<PhotoList> photoUrlList;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getDept() {
            return dept;
        }

        public String getContent() {
            return content;
        }

        public String getReplyText() {
            return replyText;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getTime() {
            return time;
        }

        public int getStatus() {
            return status;
        }

        public List<PhotoList> getPhotoUrlList() {
            return photoUrlList;
        }
    }

    /**
     * Nested in the entity itself (callers name it FanKuiDetailsEntity.PhotoList).
     */
    public static class PhotoList {

        private String url,thumbnailUrl;

        public String getUrl() {
            return url;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }
}
