/*
 * Holds the parsed project list used for month reports: a status and a data wrapper whose items
 * give each project's id and name. Every level has getters only, and data or items read null when
 * absent from the response, so callers must check both before iterating.
 */
package com.braveto.majorprojects.entity;

import java.util.List;

/**
 * 月报项目列表返回 (project_list_url, /server/project/page); ProjectInfoBean is its request.
 */
public class ProjectInfoEntity {

    private int status;
    private ProjectInfoData data;

    public int getStatus() {
        return status;
    }

    public ProjectInfoData getData() {
        return data;
    }

    public static class ProjectInfoData {

        private List<ProjectInfoItems> items;

        public List<ProjectInfoItems> getItems() {
            return items;
        }

        public static class ProjectInfoItems {

            private String id,name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
