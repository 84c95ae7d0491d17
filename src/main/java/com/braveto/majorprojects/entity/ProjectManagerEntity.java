/*
 * Holds the parsed project-management search result: message, status and a data wrapper with a
 * list of matching projects. Each item carries id, name, result, responsible unit and work status
 * as Strings, plus status and isGroup as ints, all read-only. Unlike NeedToDuItem, result here is
 * a String, so a missing value reads null rather than 0.
 */
package com.braveto.majorprojects.entity;

import java.util.List;

/**
 * 项目管理搜索返回 (search_manager_url, /server/project/page); SearchManagerBean is its request.
 */
public class ProjectManagerEntity {

    private String message;
    private int status;
    private ProjectManagerData data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ProjectManagerData getData() {
        return data;
    }

    public static class ProjectManagerData {

        /**
         * Null when the response has no items key.
         */
        private List<ProjectManagerItems> items;

        public List<ProjectManagerItems> getItems() {
            return items;
        }

        public static class ProjectManagerItems {

            private String id,name,result,responsibleUnitName,workStatus;
            private int status,isGroup;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getResult() {
                return result;
            }

            public String getResponsibleUnitName() {
                return responsibleUnitName;
            }

            public String getWorkStatus() {
                return workStatus;
            }

            public int getStatus() {
                return status;
            }

            public int getIsGroup() {
                return isGroup;
            }
        }
    }
}
