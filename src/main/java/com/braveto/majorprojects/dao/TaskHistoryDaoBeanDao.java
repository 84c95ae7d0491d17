/*
 * Maps TaskHistoryDaoBean objects to rows of one SQLite table with an autoincrement key and three
 * text columns. The ordinals in Properties fix each field's position, and the column order in
 * createTable, the bind positions in bindValues and the cursor offsets in readEntity must all
 * agree with them. On insert, the entity's values are bound, and the new row id is then copied
 * back into the entity.
 */
package com.braveto.majorprojects.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.braveto.majorprojects.dao.dao_bean.TaskHistoryDaoBean;

/** 
 * DAO for table "TASK_HISTORY_DAO_BEAN".
*/
public class TaskHistoryDaoBeanDao extends AbstractDao<TaskHistoryDaoBean, Long> {

    public static final String TABLENAME = "TASK_HISTORY_DAO_BEAN";

    /**
     * Properties of entity TaskHistoryDaoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key and ordinals 1 to 3 are the text columns; readers find each one at
         * cursor offset plus ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property TaskId = new Property(2, String.class, "taskId", false, "TASK_ID");
        public final static Property TaskName = new Property(3, String.class, "taskName", false, "TASK_NAME");
    }


    public TaskHistoryDaoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_HISTORY_DAO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"TASK_ID\" TEXT," + // 2: taskId
                "\"TASK_NAME\" TEXT);"); // 3: taskName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_HISTORY_DAO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskHistoryDaoBean entity) {
        // Clearing first matters because statements are reused. Any parameter left unbound below
        // then binds as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based and the key takes parameter 1. A null id is left unbound,
            // so SQLite assigns the autoincrement value.
            stmt.bindLong(1, id);
        }
        // The array order must follow the column order, because index i binds to parameter i + 2.
        // For example, taskId at i = 1 goes to parameter 3, the TASK_ID column.
        String[] texts = {entity.getUserId(), entity.getTaskId(), entity.getTaskName()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskHistoryDaoBean entity) {
        // Wraps the platform statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the same reader work when the columns start partway through a wider row.
        // A NULL key maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TaskHistoryDaoBean readEntity(Cursor cursor, int offset) {
        return new TaskHistoryDaoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // taskId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // taskName
        );
    }
     
    @Override
    public void readEntity(Cursor cursor, TaskHistoryDaoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTaskId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTaskName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(TaskHistoryDaoBean entity, long rowId) {
        // The rowId from the insert becomes the entity's id, so later updates and deletes can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TaskHistoryDaoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskHistoryDaoBean entity) {
        // An entity counts as keyed only once its id is set, for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows and refresh entities in place through
        // the three-argument readEntity.
        return true;
    }
    
}
