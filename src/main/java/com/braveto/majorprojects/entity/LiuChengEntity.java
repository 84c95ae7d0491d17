/*
 * Holds a list of process entries, each with an id, a name and a creation time, exposed only
 * through getters.
 */
package com.braveto.majorprojects.entity;

import java.util.List;

/**
 * 审批流程列表返回 (approval_liucheng_url and approval_liucheng_url2); LiuChengBean is the request
 * of the second.
 */
public class LiuChengEntity {

    /**
     * Stays null when the response omits data.
     */
    private List<LiuChengEntityData> data;

    public List<LiuChengEntityData> getData() {
        return data;
    }

    /**
     * 一条流程：名称和创建时间.
     */
    public static class LiuChengEntityData {

        private String id,name,createTime;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
