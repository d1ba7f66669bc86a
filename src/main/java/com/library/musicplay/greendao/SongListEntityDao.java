/*
 * Maps SongListEntity objects to and from the SONG_LIST_ENTITY SQLite table through greenDAO's
 * AbstractDao hooks. createTable defines 23 columns, and the Properties ordinals name them in the
 * same order. readEntity reads them back at cursor positions offset+0 to offset+22, and bindValues
 * writes them to statement slots 1 to 23; all four must stay in step when a column is added or
 * moved. An insert binds the entity, then updateKeyAfterInsert copies the generated row id back
 * onto the object. _queryMusicEntity_SongListEntities lists the song lists linked to a music row
 * through the JoinMusicList table, building its query once and reusing it.
 */
package com.library.musicplay.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Extends the raw AbstractDao type, so greenDAO calls the Object-typed overrides further down;
 * those cast to SongListEntity and forward to the typed methods, and any other object type fails
 * there with a ClassCastException.
 */
public class SongListEntityDao extends AbstractDao {

    /**
     * Same name as the quoted table name hard-coded in createTable and dropTable; changing one
     * without the others makes them refer to different tables.
     */
    public static final String TABLENAME = "SONG_LIST_ENTITY";


    /**
     * Set only by the two-argument constructor and handed to every entity passed through
     * attachEntity; it stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;


    public SongListEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps its own reference to the session, besides passing it to the base class, because
     * attachEntity needs it.
     */
    public SongListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }



    /**
     * Reads only the primary key from column offset+0; the isNull check makes a SQL NULL key come
     * back as Java null instead of whatever getLong gives for NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }



    /**
     * Builds a new entity from one cursor row in column-creation order. offset lets this entity's
     * columns start later in a wider cursor: with offset 5, name is read from column 6 and
     * clickCount from column 27. The 16 text columns and the key map SQL NULL to Java null. The 6
     * int columns skip the isNull check because createTable declares them NOT NULL.
     */
    @Override
    public SongListEntity readEntity(Cursor cursor, int offset) {
        SongListEntity entity = new SongListEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // playlistId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pic
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pics
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pic_uri
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // long_pic
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
                cursor.getInt(offset + 9), // resType
                cursor.getInt(offset + 10), // is_mv
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // artist
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // artistid
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // artistType
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // artist_pic
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // subtitle
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // resFrom
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // date
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // desc
                cursor.getInt(offset + 19), // len
                cursor.getInt(offset + 20), // jump_home
                cursor.getInt(offset + 21), // sort
                cursor.getInt(offset + 22) // clickCount
        );
        return entity;
    }


    /**
     * Returns the SongListEntity rows that have a JoinMusicList row whose MId equals mId. The join
     * matches this table's primary key against JoinMusicList's LId column. The query is built once
     * and cached, and later calls only rebind parameter 0, so the shape of the query is fixed by
     * the first call.
     */
    public List<SongListEntity> _queryMusicEntity_SongListEntities(Long mId) {
        // The lock on this DAO covers only the null check and build, so two threads arriving
        // together cannot both build and overwrite the cached query.
        synchronized (this) {
            // Only the first call builds. The mId given here just seeds the parameter that
            // setParameter replaces on every call, including this one.
            if (musicEntity_SongListEntitiesQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.join(JoinMusicList.class, JoinMusicListDao.Properties.LId)
                        .where(JoinMusicListDao.Properties.MId.eq(mId));
                musicEntity_SongListEntitiesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the cached query, so the setParameter
        // below does not change a copy another thread is running.
        Query query = musicEntity_SongListEntitiesQuery.forCurrentThread();
        // Parameter 0 is the MId value placed by the where clause. Without this rebind, every call
        // would reuse the mId of the first call.
        query.setParameter(0, mId);
        // Runs the query and turns each joined row into a SongListEntity through this DAO's
        // readEntity.
        return query.list();
    }
    /**
     * Lazily built query shared by all threads; it is null until the first call to the method
     * above assigns it.
     */
    private Query musicEntity_SongListEntitiesQuery;

    /**
     * Properties of entity SongListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal equals the cursor offset used in readEntity and is one less than the
         * bind index in bindValues; for example, ClickCount has ordinal 22, is read at offset+22
         * and is bound at slot 23.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property PlaylistId = new Property(3, String.class, "playlistId", false, "PLAYLIST_ID");
        public final static Property Pic = new Property(4, String.class, "pic", false, "PIC");
        public final static Property Pics = new Property(5, String.class, "pics", false, "PICS");
        public final static Property Pic_uri = new Property(6, String.class, "pic_uri", false, "PIC_URI");
        public final static Property Long_pic = new Property(7, String.class, "long_pic", false, "LONG_PIC");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property ResType = new Property(9, int.class, "resType", false, "RES_TYPE");
        public final static Property Is_mv = new Property(10, int.class, "is_mv", false, "IS_MV");
        public final static Property Artist = new Property(11, String.class, "artist", false, "ARTIST");
        public final static Property Artistid = new Property(12, String.class, "artistid", false, "ARTISTID");
        public final static Property ArtistType = new Property(13, String.class, "artistType", false, "ARTIST_TYPE");
        public final static Property Artist_pic = new Property(14, String.class, "artist_pic", false, "ARTIST_PIC");
        public final static Property Subtitle = new Property(15, String.class, "subtitle", false, "SUBTITLE");
        public final static Property ResFrom = new Property(16, String.class, "resFrom", false, "RES_FROM");
        public final static Property Date = new Property(17, String.class, "date", false, "DATE");
        public final static Property Desc = new Property(18, String.class, "desc", false, "DESC");
        public final static Property Len = new Property(19, int.class, "len", false, "LEN");
        public final static Property Jump_home = new Property(20, int.class, "jump_home", false, "JUMP_HOME");
        public final static Property Sort = new Property(21, int.class, "sort", false, "SORT");
        public final static Property ClickCount = new Property(22, int.class, "clickCount", false, "CLICK_COUNT");
    }

    // Untyped overrides delegating to the typed methods below.
    @Override
    public void attachEntity(Object o) {
        attachEntity((SongListEntity) o);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object o) {
        bindValues(stmt, (SongListEntity) o);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object o) {
        bindValues(stmt, (SongListEntity) o);
    }

    @Override
    public Object getKey(Object o) {
        return getKey((SongListEntity) o);
    }

    @Override
    public boolean hasKey(Object o) {
        return hasKey((SongListEntity) o);
    }

    /**
     * Cast-and-forward bridge that greenDAO calls after an insert, with the new row id.
     */
    @Override
    public Object updateKeyAfterInsert(Object o, long rowId) {
        return updateKeyAfterInsert((SongListEntity) o, rowId);
    }

    @Override
    public void readEntity(Cursor cursor, Object o, int offset) {
        readEntity(cursor, (SongListEntity) o, offset);
    }

    /**
     * Runs the base attach step first, then gives the entity the session held by this DAO, which
     * is null if the one-argument constructor built it.
     */
    public final void attachEntity(SongListEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Returning true tells greenDAO that SongListEntity rows may be changed through this DAO's
     * update paths.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Called with the row id SQLite produced for an insert. Storing it in _id lets a later update
     * or delete of the same object find its row; the same id is returned boxed as a Long.
     */
    public final Long updateKeyAfterInsert(SongListEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * Null-safe: a null entity gives a null key instead of an exception.
     */
    public Long getKey(SongListEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * A null _id marks an entity that has no row yet. bindValues then leaves slot 1 unbound, so
     * AUTOINCREMENT picks the key.
     */
    public boolean hasKey(SongListEntity entity) {
        return entity.get_id() != null;
    }

    /**
     * ifNotExists adds IF NOT EXISTS, so a repeat call on an existing table does nothing instead
     * of failing. ID is UNIQUE: a second row with the same non-null ID string breaks the
     * constraint, while SQLite lets several rows keep ID as NULL. The six NOT NULL integer columns
     * match the primitive int fields.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SONG_LIST_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"NAME\" TEXT," + // 1: name
                "\"ID\" TEXT UNIQUE ," + // 2: id
                "\"PLAYLIST_ID\" TEXT," + // 3: playlistId
                "\"PIC\" TEXT," + // 4: pic
                "\"PICS\" TEXT," + // 5: pics
                "\"PIC_URI\" TEXT," + // 6: pic_uri
                "\"LONG_PIC\" TEXT," + // 7: long_pic
                "\"TYPE\" TEXT," + // 8: type
                "\"RES_TYPE\" INTEGER NOT NULL ," + // 9: resType
                "\"IS_MV\" INTEGER NOT NULL ," + // 10: is_mv
                "\"ARTIST\" TEXT," + // 11: artist
                "\"ARTISTID\" TEXT," + // 12: artistid
                "\"ARTIST_TYPE\" TEXT," + // 13: artistType
                "\"ARTIST_PIC\" TEXT," + // 14: artist_pic
                "\"SUBTITLE\" TEXT," + // 15: subtitle
                "\"RES_FROM\" TEXT," + // 16: resFrom
                "\"DATE\" TEXT," + // 17: date
                "\"DESC\" TEXT," + // 18: desc
                "\"LEN\" INTEGER NOT NULL ," + // 19: len
                "\"JUMP_HOME\" INTEGER NOT NULL ," + // 20: jump_home
                "\"SORT\" INTEGER NOT NULL ," + // 21: sort
                "\"CLICK_COUNT\" INTEGER NOT NULL );"); // 22: clickCount
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SONG_LIST_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement whose slots follow the column order at 1-based indexes. Each text
     * field is bound only when non-null, so a null field reaches the row as SQL NULL.
     */
    public final void bindValues(DatabaseStatement stmt, SongListEntity entity) {
        // Clearing first matters when the statement is reused: a null field skips its bind, and
        // without the clear that slot would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();

        // A null _id leaves slot 1 unbound, so the insert stores NULL in the INTEGER PRIMARY KEY
        // and SQLite assigns a new row id.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }

        String playlistId = entity.getPlaylistId();
        if (playlistId != null) {
            stmt.bindString(4, playlistId);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }

        String pics = entity.getPics();
        if (pics != null) {
            stmt.bindString(6, pics);
        }

        String pic_uri = entity.getPic_uri();
        if (pic_uri != null) {
            stmt.bindString(7, pic_uri);
        }

        String long_pic = entity.getLong_pic();
        if (long_pic != null) {
            stmt.bindString(8, long_pic);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
        // Primitive int fields cannot be null, so resType and is_mv are bound to slots 10 and 11
        // unconditionally.
        stmt.bindLong(10, entity.getResType());
        stmt.bindLong(11, entity.getIs_mv());

        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(12, artist);
        }

        String artistid = entity.getArtistid();
        if (artistid != null) {
            stmt.bindString(13, artistid);
        }

        String artistType = entity.getArtistType();
        if (artistType != null) {
            stmt.bindString(14, artistType);
        }

        String artist_pic = entity.getArtist_pic();
        if (artist_pic != null) {
            stmt.bindString(15, artist_pic);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(16, subtitle);
        }

        String resFrom = entity.getResFrom();
        if (resFrom != null) {
            stmt.bindString(17, resFrom);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(18, date);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(19, desc);
        }
        // Slots 20 to 23 take len, jump_home, sort and clickCount, the last four columns created;
        // each sits one above its Property ordinal.
        stmt.bindLong(20, entity.getLen());
        stmt.bindLong(21, entity.getJump_home());
        stmt.bindLong(22, entity.getSort());
        stmt.bindLong(23, entity.getClickCount());
    }

    /**
     * Same binding as the DatabaseStatement version, for Android's SQLiteStatement type. Any
     * column change has to be made in both methods.
     */
    public final void bindValues(SQLiteStatement stmt, SongListEntity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }

        String playlistId = entity.getPlaylistId();
        if (playlistId != null) {
            stmt.bindString(4, playlistId);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }

        String pics = entity.getPics();
        if (pics != null) {
            stmt.bindString(6, pics);
        }

        String pic_uri = entity.getPic_uri();
        if (pic_uri != null) {
            stmt.bindString(7, pic_uri);
        }

        String long_pic = entity.getLong_pic();
        if (long_pic != null) {
            stmt.bindString(8, long_pic);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
        stmt.bindLong(10, entity.getResType());
        stmt.bindLong(11, entity.getIs_mv());

        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(12, artist);
        }

        String artistid = entity.getArtistid();
        if (artistid != null) {
            stmt.bindString(13, artistid);
        }

        String artistType = entity.getArtistType();
        if (artistType != null) {
            stmt.bindString(14, artistType);
        }

        String artist_pic = entity.getArtist_pic();
        if (artist_pic != null) {
            stmt.bindString(15, artist_pic);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(16, subtitle);
        }

        String resFrom = entity.getResFrom();
        if (resFrom != null) {
            stmt.bindString(17, resFrom);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(18, date);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(19, desc);
        }
        stmt.bindLong(20, entity.getLen());
        stmt.bindLong(21, entity.getJump_home());
        stmt.bindLong(22, entity.getSort());
        stmt.bindLong(23, entity.getClickCount());
    }

    /**
     * Overwrites every field of an existing object from the row, using the same offsets as the
     * constructing readEntity, so a caller can reload an object it already holds.
     */
    public void readEntity(Cursor cursor, SongListEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlaylistId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPics(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPic_uri(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLong_pic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Read without isNull checks for the same reason as the other int columns: the schema
        // makes them NOT NULL.
        entity.setResType(cursor.getInt(offset + 9));
        entity.setIs_mv(cursor.getInt(offset + 10));
        entity.setArtist(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setArtistid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setArtistType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setArtist_pic(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSubtitle(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setResFrom(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDate(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDesc(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLen(cursor.getInt(offset + 19));
        entity.setJump_home(cursor.getInt(offset + 20));
        entity.setSort(cursor.getInt(offset + 21));
        entity.setClickCount(cursor.getInt(offset + 22));
    }

}
