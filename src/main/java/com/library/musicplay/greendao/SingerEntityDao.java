/*
 * Maps SingerEntity objects to rows of the SINGER_ENTITY SQLite table for greenDAO's AbstractDao.
 * Properties gives each column an ordinal from 0 to 10, and createTable declares the columns in
 * that same order. bindValues writes fields to statement parameters ordinal + 1, and readEntity
 * reads cursor columns at offset + ordinal, so the three orders must change together when a column
 * is added or moved. The _id column is the key: a null id is left unbound so SQLite assigns one,
 * and updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.library.musicplay.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "SINGER_ENTITY".
 */
public class SingerEntityDao extends AbstractDao<SingerEntity, Long> {

    /**
     * createTable and dropTable write the table name literally instead of reading this constant,
     * so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "SINGER_ENTITY";

    /**
     * Properties of entity SingerEntity, referencing its column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that readEntity adds to its cursor offset, and
         * true marks _id as the primary key, which is the only one here.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Len = new Property(1, int.class, "len", false, "LEN");
        public final static Property AuthorName = new Property(2, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property AuthorId = new Property(3, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property AuthorType = new Property(4, String.class, "authorType", false, "AUTHOR_TYPE");
        public final static Property Pic = new Property(5, String.class, "pic", false, "PIC");
        public final static Property SubTitle = new Property(6, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property Long_pic = new Property(7, String.class, "long_pic", false, "LONG_PIC");
        public final static Property ResFrom = new Property(8, String.class, "resFrom", false, "RES_FROM");
        public final static Property Sort = new Property(9, int.class, "sort", false, "SORT");
        /**
         * The boolean is stored in an INTEGER column as 1 or 0; see the last bindLong in
         * bindValues.
         */
        public final static Property IsColl = new Property(10, boolean.class, "isColl", false, "IS_COLL");
    }


    public SingerEntityDao(DaoConfig config) {
        super(config);
    }

    public SingerEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, SQLite skips the statement when the table already exists instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LEN, SORT and IS_COLL are NOT NULL because they back primitive int and boolean fields;
        // the TEXT columns accept NULL, which matches the nullable String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"SINGER_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"LEN\" INTEGER NOT NULL ," + // 1: len
                "\"AUTHOR_NAME\" TEXT," + // 2: authorName
                "\"AUTHOR_ID\" TEXT," + // 3: authorId
                "\"AUTHOR_TYPE\" TEXT," + // 4: authorType
                "\"PIC\" TEXT," + // 5: pic
                "\"SUB_TITLE\" TEXT," + // 6: subTitle
                "\"LONG_PIC\" TEXT," + // 7: long_pic
                "\"RES_FROM\" TEXT," + // 8: resFrom
                "\"SORT\" INTEGER NOT NULL ," + // 9: sort
                "\"IS_COLL\" INTEGER NOT NULL );"); // 10: isColl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SINGER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SingerEntity entity) {
        // Clearing first means any parameter skipped for a null field is bound as NULL, rather
        // than keeping a value from an earlier use of the same statement.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id leaves parameter 1 as NULL, so SQLite generates the key through INTEGER
        // PRIMARY KEY AUTOINCREMENT.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // SQLite parameters are 1-based, so each index is the Property ordinal plus one; for
        // example, len has ordinal 1 and binds at parameter 2.
        stmt.bindLong(2, entity.getLen());
 
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(3, authorName);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(4, authorId);
        }
 
        String authorType = entity.getAuthorType();
        if (authorType != null) {
            stmt.bindString(5, authorType);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(6, pic);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(7, subTitle);
        }
 
        String long_pic = entity.getLong_pic();
        if (long_pic != null) {
            stmt.bindString(8, long_pic);
        }
 
        String resFrom = entity.getResFrom();
        if (resFrom != null) {
            stmt.bindString(9, resFrom);
        }
        stmt.bindLong(10, entity.getSort());
        // true binds 1L and false binds 0L; readEntity maps any nonzero value back to true.
        stmt.bindLong(11, entity.getIsColl() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SingerEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getLen());
 
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(3, authorName);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(4, authorId);
        }
 
        String authorType = entity.getAuthorType();
        if (authorType != null) {
            stmt.bindString(5, authorType);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(6, pic);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(7, subTitle);
        }
 
        String long_pic = entity.getLong_pic();
        if (long_pic != null) {
            stmt.bindString(8, long_pic);
        }
 
        String resFrom = entity.getResFrom();
        if (resFrom != null) {
            stmt.bindString(9, resFrom);
        }
        stmt.bindLong(10, entity.getSort());
        stmt.bindLong(11, entity.getIsColl() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is the first of
        // them, and a NULL key reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SingerEntity readEntity(Cursor cursor, int offset) {
        // len and sort are read with getInt without a null check because their columns are NOT
        // NULL; isColl is true for any nonzero stored value.
        SingerEntity entity = new SingerEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // len
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // authorName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // authorId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // authorType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pic
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // subTitle
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // long_pic
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // resFrom
            cursor.getInt(offset + 9), // sort
            cursor.getShort(offset + 10) != 0 // isColl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SingerEntity entity, int offset) {
        // Refills an existing instance in place, using the same column offsets as the
        // constructor-based readEntity.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLen(cursor.getInt(offset + 1));
        entity.setAuthorName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthorId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthorType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSubTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLong_pic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setResFrom(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSort(cursor.getInt(offset + 9));
        entity.setIsColl(cursor.getShort(offset + 10) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(SingerEntity entity, long rowId) {
        // In SQLite an INTEGER PRIMARY KEY column is the rowid, so the row id that insert returns
        // is the new _id value.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SingerEntity entity) {
        // A null entity gives a null key here instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SingerEntity entity) {
        // Unlike getKey, this dereferences entity without a check, so callers must pass a non-null
        // entity.
        return entity.get_id() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
