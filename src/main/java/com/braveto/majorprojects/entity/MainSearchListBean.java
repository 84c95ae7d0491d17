/*
 * Models a project search response: an outer status and message, and a list of item rows with text
 * fields and two int flags. The item class, unlike the outer ones, has setters for most fields
 * because rows are also assembled in code. responsibleUnitName and status have only getters, so
 * rows built that way keep them null and 0.
 */
package com.braveto.majorprojects.entity;

import java.util.List;

/**
 * 首页搜索返回 (main_search_url, /server/project/page); MainSearchBean is its request.
 */
public class MainSearchListBean {

    private String message;
    private int status;
    private MainSearchListData data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public MainSearchListData getData() {
        return data;
    }

    public static class MainSearchListData {

        /**
         * Stays null when the response omits items, so it must be checked before iterating.
         */
        private List<MainSearchListItems> items;

        public List<MainSearchListItems> getItems() {
            return items;
        }

        /**
         * Also built in code, from history rows and from company project rows.
         */
        public static class MainSearchListItems {

            private String id,name,result,responsibleUnitName,workStatus;
            /**
             * Both are 0 in a row built in code unless setIsGroup is called, because status has no
             * setter.
             */
            private int isGroup,status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public String getResponsibleUnitName() {
                return responsibleUnitName;
            }

            public String getWorkStatus() {
                return workStatus;
            }

            public void setWorkStatus(String workStatus) {
                this.workStatus = workStatus;
            }

            public int getIsGroup() {
                return isGroup;
            }

            public void setIsGroup(int isGroup) {
                this.isGroup = isGroup;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
