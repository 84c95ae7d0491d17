/*
 * Holds the project count reply as one data object with two int counts; a count the reply never
 * fills reads as 0, and getData gives null until data is set.
 */
package com.braveto.majorprojects.entity;

/**
 * 项目数量返回 (project_num_url): one object, unlike ProjectNumEntity's list.
 */
public class ProjectNumBean {

    private ProjectNumData data;

    public ProjectNumData getData() {
        return data;
    }

    public static class ProjectNumData {

        private int proNum,todoNum;

        public int getProNum() {
            return proNum;
        }

        public int getTodoNum() {
            return todoNum;
        }
    }
}
