/*
 * Maps VipEntity to the two-column VIP_ENTITY table through greenDAO's AbstractDao hooks.
 * createTable defines _id and TIME, bindValues fills statement slots 1 and 2, and readEntity reads
 * columns offset and offset+1. An insert leaves a null _id unbound so SQLite assigns it, then
 * updateKeyAfterInsert stores the new row id on the object. Unlike the song list DAO, it keeps no
 * session and has no attachEntity override.
 */
package com.library.musicplay.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * Extends the raw AbstractDao type, so the Object-typed overrides below cast to VipEntity and
 * forward to the typed methods.
 */
public class VipEntityDao extends AbstractDao {

    public static final String TABLENAME = "VIP_ENTITY";


    public VipEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session to the base class only; no field here keeps it.
     */
    public VipEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }



    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }



    /**
     * Properties of entity VipEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
    }

    // Untyped overrides delegating to the typed methods below.
    @Override
    public void bindValues(SQLiteStatement stmt, Object o) {
        bindValues(stmt, (VipEntity) o);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object o) {
        bindValues(stmt, (VipEntity) o);
    }

    @Override
    public Object getKey(Object o) {
        return getKey((VipEntity) o);
    }

    @Override
    public boolean hasKey(Object o) {
        return hasKey((VipEntity) o);
    }

    @Override
    public Object updateKeyAfterInsert(Object o, long rowId) {
        return updateKeyAfterInsert((VipEntity) o, rowId);
    }

    @Override
    public void readEntity(Cursor cursor, Object o, int offset) {
        readEntity(cursor, (VipEntity) o, offset);
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Copies the id SQLite produced into _id, so later updates or deletes of this object target
     * its row.
     */
    public final Long updateKeyAfterInsert(VipEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    public Long getKey(VipEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * A null _id marks an object not yet inserted.
     */
    public boolean hasKey(VipEntity entity) {
        return entity.get_id() != null;
    }

    /**
     * TIME is NOT NULL, matching the primitive long field that readEntity reads without a null
     * check.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIP_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"TIME\" INTEGER NOT NULL );"); // 1: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIP_ENTITY\"";
        db.execSQL(sql);
    }

    public final void bindValues(DatabaseStatement stmt, VipEntity entity) {
        // Clearing first keeps a reused statement from carrying a previous entity's _id into slot
        // 1 when this entity's _id is null.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getTime());
    }

    public final void bindValues(SQLiteStatement stmt, VipEntity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getTime());
    }

    /**
     * With offset 3, _id comes from column 3 and time from column 4. Only _id is checked for NULL,
     * because the TIME column cannot hold one.
     */
    @Override
    public VipEntity readEntity(Cursor cursor, int offset) {
        VipEntity entity = new VipEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.getLong(offset + 1) // time
        );
        return entity;
    }

    /**
     * Refills an existing object in place, at the same column offsets as the constructing
     * readEntity.
     */
    public void readEntity(Cursor cursor, VipEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
    }

}
