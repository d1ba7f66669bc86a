/*
 * Maps JoinMusicList objects to JOIN_MUSIC_LIST rows, one row per song-in-list link. bindValues
 * writes the four columns by position for inserts and updates, the readEntity methods turn cursor
 * rows back into objects, and updateKeyAfterInsert stores the assigned row id in the object. The
 * two bindValues overloads do the same binding for two statement types and must stay in step.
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
 * DAO for the JOIN_MUSIC_LIST table, the join of both to-many relations between MusicEntity and
 * SongListEntity. Column order: _id, L_ID, M_ID, SORT.
 */
public class JoinMusicListDao extends AbstractDao<JoinMusicList, Long> {

    public static final String TABLENAME = "JOIN_MUSIC_LIST";

    public static class Properties {
        /**
         * Ordinals 0 to 3 are the cursor offsets in readEntity, and ordinal plus one is the bind
         * index in bindValues, so column order here, in createTable and in both methods must
         * match.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LId = new Property(1, Long.class, "lId", false, "L_ID");
        public final static Property MId = new Property(2, Long.class, "mId", false, "M_ID");
        public final static Property Sort = new Property(3, int.class, "sort", false, "SORT");
    }

    public JoinMusicListDao(DaoConfig config) {
        super(config);
    }

    public JoinMusicListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // L_ID and M_ID are nullable and carry no foreign key or UNIQUE constraint, so the table
        // itself does not stop the same song being linked to a list twice, and rows stay when
        // their song or list row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"JOIN_MUSIC_LIST\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"L_ID\" INTEGER," + // 1: lId
                "\"M_ID\" INTEGER," + // 2: mId
                "\"SORT\" INTEGER NOT NULL );"); // 3: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOIN_MUSIC_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JoinMusicList entity) {
        // Statements are reused between entities, so clearBindings runs first; otherwise a null
        // id, lId or mId would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id binds nothing, so _id is NULL and AUTOINCREMENT assigns the next key.
            stmt.bindLong(1, id);
        }

        Long lId = entity.getLId();
        if (lId != null) {
            stmt.bindLong(2, lId);
        }

        Long mId = entity.getMId();
        if (mId != null) {
            stmt.bindLong(3, mId);
        }
        // sort is primitive and always bound, so a link whose sort was never set stores 0.
        stmt.bindLong(4, entity.getSort());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JoinMusicList entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long lId = entity.getLId();
        if (lId != null) {
            stmt.bindLong(2, lId);
        }

        Long mId = entity.getMId();
        if (mId != null) {
            stmt.bindLong(3, mId);
        }
        stmt.bindLong(4, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset+0; offset lets this entity's columns follow others in a joined
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JoinMusicList readEntity(Cursor cursor, int offset) {
        // Example: the row (7, 2, 40, 3) at offset 0 becomes id 7L, lId 2L, mId 40L, sort 3,
        // meaning song 40 is at position 3 of list 2. A NULL L_ID or M_ID reads as null.
        return new JoinMusicList(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // mId
            cursor.getInt(offset + 3) // sort
        );
    }

    @Override
    public void readEntity(Cursor cursor, JoinMusicList entity, int offset) {
        // Refreshes an object the identity scope already holds instead of creating a second
        // instance for the same row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSort(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(JoinMusicList entity, long rowId) {
        // The assigned rowId becomes the key, so a following update or delete on the same object
        // finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JoinMusicList entity) {
        // Returns null for a null entity, and also for an entity not yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JoinMusicList entity) {
        // Throws NullPointerException for a null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update() rewrite existing rows, for example to change sort and
        // reorder a list in place.
        return true;
    }
}
