/*
 * Checks the search-history table through SQLiteTableUtil. Rows are kept per user id, and the
 * first row returned for u1 is the first one inserted. A renamed entry and a deleted entry must
 * both persist, while other users' rows stay as they were.
 */
package com.braveto.majorprojects.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braveto.majorprojects.application.ApplicationMajor;
import com.braveto.majorprojects.dao.dao_bean.TaskHistoryDaoBean;
import com.braveto.majorprojects.dao.dao_util.SQLiteTableUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SQLiteTableUtilTest {

    @Test
    public void historyIsKeptPerUserAndCanBeUpdatedAndDeleted() {
        // Beans start with a null id; the beans queried back carry the ids that deleteTaskHistory
        // is given below.
        SQLiteTableUtil.insertTaskHistory(new TaskHistoryDaoBean(null, "u1", "p1", "城区道路"));
        SQLiteTableUtil.insertTaskHistory(new TaskHistoryDaoBean(null, "u1", "p2", "体育中心"));
        SQLiteTableUtil.insertTaskHistory(new TaskHistoryDaoBean(null, "u2", "p3", "污水厂"));

        List<TaskHistoryDaoBean> history = SQLiteTableUtil.queryTaskHistoryByUserId("u1");
        assertEquals(2, history.size());
        assertEquals("p1", history.get(0).getTaskId());

        TaskHistoryDaoBean first = history.get(0);
        first.setTaskName("城区道路二期");
        SQLiteTableUtil.updateTaskHistory(first);
        SQLiteTableUtil.deleteTaskHistory(history.get(1).getId());
        // 清掉缓存，下面读的是数据库里的行
        ApplicationMajor.getInstance().getDaoInstance().clear();

        history = SQLiteTableUtil.queryTaskHistoryByUserId("u1");
        assertEquals(1, history.size());
        assertEquals("城区道路二期", history.get(0).getTaskName());
        assertEquals(1, SQLiteTableUtil.queryTaskHistoryByUserId("u2").size());
        assertTrue(SQLiteTableUtil.queryTaskHistoryByUserId("u3").isEmpty());
    }
}
