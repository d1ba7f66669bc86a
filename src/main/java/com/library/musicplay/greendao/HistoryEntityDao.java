/*
 * Maps HistoryEntity objects to HISTORY_ENTITY rows. bindValues fills insert and update statements
 * by column position, the two readEntity methods build or refill an entity from a cursor, and
 * updateKeyAfterInsert writes the new row id back into the object. The two bindValues overloads
 * are separate entry points for the same binding and must stay in step.
 */
package com.library.musicplay.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the HISTORY_ENTITY table (search history). Column order: _id, DATA, TIME.
 */
public class HistoryEntityDao extends AbstractDao<HistoryEntity, Long> {

    public static final String TABLENAME = "HISTORY_ENTITY";

    public static class Properties {
        /**
         * Each ordinal (0 to 2) is the cursor offset used by readEntity, and ordinal plus one is
         * the bind index in bindValues, so reordering here means changing both.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
    }

    public HistoryEntityDao(DaoConfig config) {
        super(config);
    }

    public HistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is kept. DaoMaster.OpenHelper.onCreate passes
        // false, so creating the table twice would fail there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TIME is NOT NULL while DATA may be NULL, matching the primitive long and the nullable
        // String of HistoryEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATA\" TEXT," + // 1: data
                "\"TIME\" INTEGER NOT NULL );"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryEntity entity) {
        // Statements are reused, so clearBindings runs first; otherwise a null id or data would
        // keep the previous entity's value. An unbound column is stored as NULL, and a NULL _id
        // lets AUTOINCREMENT choose the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
        // time is primitive and always bound, so a row whose time was never set stores 0.
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets a cursor carry other columns before this entity's; the key is at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistoryEntity readEntity(Cursor cursor, int offset) {
        // Example: the row (5, "jazz", 1000) read at offset 0 becomes id 5L, data "jazz", time
        // 1000. A NULL DATA gives null, but TIME cannot be NULL by the table definition.
        return new HistoryEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // data
            cursor.getLong(offset + 2) // time
        );
    }

    @Override
    public void readEntity(Cursor cursor, HistoryEntity entity, int offset) {
        // Refills an existing object in place rather than creating a new one, which keeps the
        // identity-scope instance current.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistoryEntity entity, long rowId) {
        // The inserted row's rowId becomes the object's key, so the same object can later be
        // updated or deleted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoryEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryEntity entity) {
        // Unlike getKey, this throws NullPointerException for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
