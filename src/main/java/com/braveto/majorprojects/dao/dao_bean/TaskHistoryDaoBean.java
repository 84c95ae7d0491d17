/*
 * Plain data holder for one search-history row. Its four fields match TaskHistoryDaoBeanDao's
 * columns in order and are read and written by that DAO.
 */
package com.braveto.majorprojects.dao.dao_bean;

/**
 * 搜索历史：一条搜索过的项目，按用户保存
 */
public class TaskHistoryDaoBean {

    /**
     * A null id on a new row lets SQLite pick the key, and the DAO writes the row id back after
     * insert.
     */
    private Long id;
    private String userId;
    private String taskId;
    private String taskName;

    public TaskHistoryDaoBean(Long id, String userId, String taskId, String taskName) {
        this.id = id;
        this.userId = userId;
        this.taskId = taskId;
        this.taskName = taskName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
