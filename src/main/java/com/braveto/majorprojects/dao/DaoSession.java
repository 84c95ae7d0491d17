/*
 * Builds the greenDAO session for one database: the constructor prepares a config for
 * TaskHistoryDaoBeanDao, creates that DAO and registers it under the TaskHistoryDaoBean entity,
 * after which getTaskHistoryDaoBeanDao hands it out and clear empties its identity scope.
 */
package com.braveto.majorprojects.dao;

import com.braveto.majorprojects.dao.dao_bean.TaskHistoryDaoBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig taskHistoryDaoBeanDaoConfig;

    private final TaskHistoryDaoBeanDao taskHistoryDaoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for TaskHistoryDaoBeanDao; the clone, not the map entry, gets
        // this session's identity scope.
        taskHistoryDaoBeanDaoConfig = daoConfigMap.get(TaskHistoryDaoBeanDao.class).clone();
        taskHistoryDaoBeanDaoConfig.initIdentityScope(type);

        taskHistoryDaoBeanDao = new TaskHistoryDaoBeanDao(taskHistoryDaoBeanDaoConfig, this);

        registerDao(TaskHistoryDaoBean.class, taskHistoryDaoBeanDao);
    }
    
    public void clear() {
        taskHistoryDaoBeanDaoConfig.clearIdentityScope();
    }

    public TaskHistoryDaoBeanDao getTaskHistoryDaoBeanDao() {
        return taskHistoryDaoBeanDao;
    }

}
