/*
 * Holds one page of a project-item list: a message and status, then data with a total count, a
 * next-page flag and the items. Items carry names, grouping and status text as Strings and flags
 * as ints, with getters only, so they are read-only after parsing. Only NeedToDuItem implements
 * Serializable; the outer wrappers do not, so only items or lists of items can go into an Intent
 * or Bundle. Any field added to NeedToDuItem must itself be serializable, or writing the item
 * fails.
 */
package com.braveto.majorprojects.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 待办 / 关注 / 企业项目列表返回 (need_to_do_url, guan_zhu_url, my_project_url share this shape).
 */
public class NeedToDuEntity {

    private String message;
    private int status;
    private NeedToDuData data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public NeedToDuData getData() {
        return data;
    }

    public static class NeedToDuData {

        /**
         * isNextData is 1 when another page follows.
         */
        private int totalNum,isNextData;
        /**
         * Null when the page has no items key, so a caller that pages on isNextData must also
         * null-check this list.
         */
        private List<NeedToDuItem> items;

        public int getTotalNum() {
            return totalNum;
        }

        public int getIsNextData() {
            return isNextData;
        }

        public List<NeedToDuItem> getItems() {
            return items;
        }

        /**
         * Serializable, because MainFragment hands the item list to FanKuiCommitActivity in a Bundle.
         */
        public static class NeedToDuItem implements Serializable {

            /**
             * Each of these reads null when its key is absent, unlike the int fields below, which
             * read 0.
             */
            private String id,name,projectId,projectName,groups,workLineName,statusName,category,typeName,workStatus;
            /**
             * type 1 and 2 are styled apart; overdue 1 means overdue. result is only ever passed
             * through String.valueOf, so a missing one reads "0".
             */
            private int isGroup,status,type,overdue,result;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getProjectId() {
                return projectId;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getGroups() {
                return groups;
            }

            public String getWorkLineName() {
                return workLineName;
            }

            public String getStatusName() {
                return statusName;
            }

            public String getCategory() {
                return category;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getWorkStatus() {
                return workStatus;
            }

            public int getIsGroup() {
                return isGroup;
            }

            public int getStatus() {
                return status;
            }

            public int getType() {
                return type;
            }

            public int getOverdue() {
                return overdue;
            }

            public int getResult() {
                return result;
            }
        }
    }
}
