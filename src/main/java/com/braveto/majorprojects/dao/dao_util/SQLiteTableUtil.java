/*
 * Static helpers for the task history table; each call fetches the session from the
 * ApplicationMajor singleton and goes straight to TaskHistoryDaoBeanDao, so the application must
 * have its DAO session ready before any of them runs.
 */
package com.braveto.majorprojects.dao.dao_util;

import com.braveto.majorprojects.application.ApplicationMajor;
import com.braveto.majorprojects.dao.TaskHistoryDaoBeanDao;
import com.braveto.majorprojects.dao.dao_bean.TaskHistoryDaoBean;

import java.util.List;

public class SQLiteTableUtil {

    /**
     * 插入历史纪录
     */
    public static void insertTaskHistory(TaskHistoryDaoBean bean){
        // insertOrReplace overwrites a row that already has the bean's key instead of failing.
        ApplicationMajor.getInstance().getDaoInstance().getTaskHistoryDaoBeanDao().insertOrReplace(bean);
    }

    /**
     * 根据用户id查询历史纪录
     */
    public static List<TaskHistoryDaoBean> queryTaskHistoryByUserId(String userId){
        return ApplicationMajor.getInstance().getDaoInstance().getTaskHistoryDaoBeanDao().queryBuilder()
                .where(TaskHistoryDaoBeanDao.Properties.UserId.eq(userId))
                .list();
    }

    public static void deleteTaskHistory(long id){
        ApplicationMajor.getInstance().getDaoInstance().getTaskHistoryDaoBeanDao().deleteByKey(id);
    }

    public static void updateTaskHistory(TaskHistoryDaoBean taskHistoryDaoBean){
        // Writes the bean's fields to the row with the same key.
        ApplicationMajor.getInstance().getDaoInstance().getTaskHistoryDaoBeanDao().update(taskHistoryDaoBean);
    }

}
