/*
 * Maps MusicEntity objects to and from rows of the MUSIC_ENTITY SQLite table for greenDAO, keyed
 * by the auto-increment _id column. createTable fixes the order of 43 columns, and four things
 * must follow that order: the Property ordinals, the 1-based bind positions in both bindValues
 * overloads (ordinal plus one), and the cursor offsets read by both readEntity methods. Writes
 * bind booleans as 1 or 0 and turn the daysPlayCount map into text. Reads reverse both steps. A
 * cached join query returns the music linked to one song list through JoinMusicList.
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

import java.util.LinkedHashMap;
import java.util.List;

public class MusicEntityDao extends AbstractDao<MusicEntity, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, which repeat it as a literal
     * instead of reading this constant.
     */
    public static final String TABLENAME = "MUSIC_ENTITY";

    /**
     * Properties of entity MusicEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which is also the column's 0-based cursor
         * offset; its bind position is one higher, so _id at ordinal 0 binds at 1. The fourth
         * argument marks the primary key, which only _id sets.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property AlbumId = new Property(1, String.class, "albumId", false, "ALBUM_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property AuthorId = new Property(4, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property AuthorType = new Property(5, String.class, "authorType", false, "AUTHOR_TYPE");
        /**
         * Id is a text field separate from the _id primary key; createTable gives its ID column a
         * UNIQUE constraint, so two rows cannot share the same non-null id.
         */
        public final static Property Id = new Property(6, String.class, "id", false, "ID");
        public final static Property Pic = new Property(7, String.class, "pic", false, "PIC");
        public final static Property Lrc = new Property(8, String.class, "lrc", false, "LRC");
        public final static Property Album = new Property(9, String.class, "album", false, "ALBUM");
        public final static Property Mus_school = new Property(10, String.class, "mus_school", false, "MUS_SCHOOL");
        public final static Property Publish_date = new Property(11, String.class, "publish_date", false, "PUBLISH_DATE");
        public final static Property Created_at = new Property(12, String.class, "created_at", false, "CREATED_AT");
        public final static Property Is_my = new Property(13, String.class, "is_my", false, "IS_MY");
        public final static Property Url = new Property(14, String.class, "url", false, "URL");
        public final static Property I18Url = new Property(15, String.class, "i18Url", false, "I18_URL");
        public final static Property I18Url_2 = new Property(16, String.class, "i18Url_2", false, "I18_URL_2");
        /**
         * Boolean properties such as this one are stored in INTEGER NOT NULL columns holding 1 for
         * true and 0 for false.
         */
        public final static Property Iscnv = new Property(17, boolean.class, "iscnv", false, "ISCNV");
        public final static Property UrlVideo = new Property(18, String.class, "urlVideo", false, "URL_VIDEO");
        public final static Property Lrcurl = new Property(19, String.class, "lrcurl", false, "LRCURL");
        public final static Property Path = new Property(20, String.class, "path", false, "PATH");
        public final static Property Desc = new Property(21, String.class, "desc", false, "DESC");
        public final static Property YtmMusicType = new Property(22, String.class, "ytmMusicType", false, "YTM_MUSIC_TYPE");
        public final static Property FileName = new Property(23, String.class, "fileName", false, "FILE_NAME");
        public final static Property Subtitle = new Property(24, String.class, "subtitle", false, "SUBTITLE");
        public final static Property IsLocalSonglist = new Property(25, boolean.class, "isLocalSonglist", false, "IS_LOCAL_SONGLIST");
        public final static Property FileSize = new Property(26, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property IsDownload = new Property(27, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property IsDownloadSuccess = new Property(28, boolean.class, "isDownloadSuccess", false, "IS_DOWNLOAD_SUCCESS");
        public final static Property IsLocalMusic = new Property(29, boolean.class, "isLocalMusic", false, "IS_LOCAL_MUSIC");
        public final static Property Progress = new Property(30, String.class, "progress", false, "PROGRESS");
        public final static Property Sort = new Property(31, int.class, "sort", false, "SORT");
        /**
         * Declared as String because the column holds the converter's text form, while the entity
         * itself carries a LinkedHashMap<String, Integer>.
         */
        public final static Property DaysPlayCount = new Property(32, String.class, "daysPlayCount", false, "DAYS_PLAY_COUNT");
        public final static Property WeekPlayCount = new Property(33, int.class, "weekPlayCount", false, "WEEK_PLAY_COUNT");
        public final static Property MonthPlayCount = new Property(34, int.class, "monthPlayCount", false, "MONTH_PLAY_COUNT");
        public final static Property LastPlayTime = new Property(35, long.class, "lastPlayTime", false, "LAST_PLAY_TIME");
        public final static Property Country = new Property(36, String.class, "country", false, "COUNTRY");
        public final static Property Time = new Property(37, String.class, "time", false, "TIME");
        public final static Property Duration = new Property(38, long.class, "duration", false, "DURATION");
        public final static Property Likecount = new Property(39, long.class, "likecount", false, "LIKECOUNT");
        public final static Property Is_mv = new Property(40, int.class, "is_mv", false, "IS_MV");
        public final static Property Fenshu = new Property(41, double.class, "fenshu", false, "FENSHU");
        public final static Property IsOldPlay = new Property(42, boolean.class, "isOldPlay", false, "IS_OLD_PLAY");
    }

    /**
     * Shared by both bindValues overloads and both readEntity methods, so text written by
     * convertToDatabaseValue is read back by convertToEntityProperty of the same converter.
     */
    private final MusicPlayConverter daysPlayCountConverter = new MusicPlayConverter();

    /**
     * Stays null when the one-argument constructor is used, in which case attachEntity hands each
     * entity a null session.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on the first call to _querySongListEntity_MusicEntities and then reused for
     * every later list id.
     */
    private Query<MusicEntity> songListEntity_MusicEntitiesQuery;

    public MusicEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session so attachEntity can pass it on to each entity.
     */
    public MusicEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the cursor offsets and bind positions used below; adding,
        // removing or moving a column means updating Properties, both bindValues overloads and
        // both readEntity methods together. Because _id is INTEGER PRIMARY KEY it aliases SQLite's
        // rowid, which updateKeyAfterInsert relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ALBUM_ID\" TEXT," + // 1: albumId
                "\"TITLE\" TEXT," + // 2: title
                "\"AUTHOR\" TEXT," + // 3: author
                "\"AUTHOR_ID\" TEXT," + // 4: authorId
                "\"AUTHOR_TYPE\" TEXT," + // 5: authorType
                "\"ID\" TEXT UNIQUE ," + // 6: id
                "\"PIC\" TEXT," + // 7: pic
                "\"LRC\" TEXT," + // 8: lrc
                "\"ALBUM\" TEXT," + // 9: album
                "\"MUS_SCHOOL\" TEXT," + // 10: mus_school
                "\"PUBLISH_DATE\" TEXT," + // 11: publish_date
                "\"CREATED_AT\" TEXT," + // 12: created_at
                "\"IS_MY\" TEXT," + // 13: is_my
                "\"URL\" TEXT," + // 14: url
                "\"I18_URL\" TEXT," + // 15: i18Url
                "\"I18_URL_2\" TEXT," + // 16: i18Url_2
                "\"ISCNV\" INTEGER NOT NULL ," + // 17: iscnv
                "\"URL_VIDEO\" TEXT," + // 18: urlVideo
                "\"LRCURL\" TEXT," + // 19: lrcurl
                "\"PATH\" TEXT," + // 20: path
                "\"DESC\" TEXT," + // 21: desc
                "\"YTM_MUSIC_TYPE\" TEXT," + // 22: ytmMusicType
                "\"FILE_NAME\" TEXT," + // 23: fileName
                "\"SUBTITLE\" TEXT," + // 24: subtitle
                "\"IS_LOCAL_SONGLIST\" INTEGER NOT NULL ," + // 25: isLocalSonglist
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 26: fileSize
                "\"IS_DOWNLOAD\" INTEGER NOT NULL ," + // 27: isDownload
                "\"IS_DOWNLOAD_SUCCESS\" INTEGER NOT NULL ," + // 28: isDownloadSuccess
                "\"IS_LOCAL_MUSIC\" INTEGER NOT NULL ," + // 29: isLocalMusic
                "\"PROGRESS\" TEXT," + // 30: progress
                "\"SORT\" INTEGER NOT NULL ," + // 31: sort
                "\"DAYS_PLAY_COUNT\" TEXT," + // 32: daysPlayCount
                "\"WEEK_PLAY_COUNT\" INTEGER NOT NULL ," + // 33: weekPlayCount
                "\"MONTH_PLAY_COUNT\" INTEGER NOT NULL ," + // 34: monthPlayCount
                "\"LAST_PLAY_TIME\" INTEGER NOT NULL ," + // 35: lastPlayTime
                "\"COUNTRY\" TEXT," + // 36: country
                "\"TIME\" TEXT," + // 37: time
                "\"DURATION\" INTEGER NOT NULL ," + // 38: duration
                "\"LIKECOUNT\" INTEGER NOT NULL ," + // 39: likecount
                "\"IS_MV\" INTEGER NOT NULL ," + // 40: is_mv
                "\"FENSHU\" REAL NOT NULL ," + // 41: fenshu
                "\"IS_OLD_PLAY\" INTEGER NOT NULL );"); // 42: isOldPlay
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS, so dropping a table that was never created is
        // not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills insert and update statements whose parameter i holds the column at ordinal i-1.
     * Nullable object fields are bound only when non-null; primitive fields are always bound,
     * booleans as 1L or 0L.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, MusicEntity entity) {
        // Statements are reused across entities, so old bindings are cleared first; without this a
        // null field would keep the previous entity's value instead of being written as NULL.
        stmt.clearBindings();
 
        // A null _id leaves parameter 1 unbound, so on insert the column gets NULL and SQLite
        // assigns a new auto-increment key.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(2, albumId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(5, authorId);
        }
 
        String authorType = entity.getAuthorType();
        if (authorType != null) {
            stmt.bindString(6, authorType);
        }
 
        // A non-null id that another row already holds makes the statement fail against the UNIQUE
        // constraint on ID.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(7, id);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(8, pic);
        }
 
        String lrc = entity.getLrc();
        if (lrc != null) {
            stmt.bindString(9, lrc);
        }
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(10, album);
        }
 
        String mus_school = entity.getMus_school();
        if (mus_school != null) {
            stmt.bindString(11, mus_school);
        }
 
        String publish_date = entity.getPublish_date();
        if (publish_date != null) {
            stmt.bindString(12, publish_date);
        }
 
        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(13, created_at);
        }
 
        String is_my = entity.getIs_my();
        if (is_my != null) {
            stmt.bindString(14, is_my);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(15, url);
        }
 
        String i18Url = entity.getI18Url();
        if (i18Url != null) {
            stmt.bindString(16, i18Url);
        }
 
        String i18Url_2 = entity.getI18Url_2();
        if (i18Url_2 != null) {
            stmt.bindString(17, i18Url_2);
        }
        // Example: getIscnv() true binds 1L, which readEntity later turns back into true through
        // getShort(offset + 17) != 0.
        stmt.bindLong(18, entity.getIscnv() ? 1L: 0L);
 
        String urlVideo = entity.getUrlVideo();
        if (urlVideo != null) {
            stmt.bindString(19, urlVideo);
        }
 
        String lrcurl = entity.getLrcurl();
        if (lrcurl != null) {
            stmt.bindString(20, lrcurl);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(21, path);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(22, desc);
        }
 
        String ytmMusicType = entity.getYtmMusicType();
        if (ytmMusicType != null) {
            stmt.bindString(23, ytmMusicType);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(24, fileName);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(25, subtitle);
        }
        stmt.bindLong(26, entity.getIsLocalSonglist() ? 1L: 0L);
        // fileSize, sort, the week and month play counts, lastPlayTime, duration, likecount and
        // is_mv are primitives and always bound, so their NOT NULL columns never receive NULL from
        // this method.
        stmt.bindLong(27, entity.getFileSize());
        stmt.bindLong(28, entity.getIsDownload() ? 1L: 0L);
        stmt.bindLong(29, entity.getIsDownloadSuccess() ? 1L: 0L);
        stmt.bindLong(30, entity.getIsLocalMusic() ? 1L: 0L);
 
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(31, progress);
        }
        stmt.bindLong(32, entity.getSort());
 
        // The map is serialized only when present; a null map leaves column 33 NULL, which both
        // readEntity methods turn back into null without calling the converter.
        LinkedHashMap<String, Integer> daysPlayCount = entity.getDaysPlayCount();
        if (daysPlayCount != null) {
            stmt.bindString(33, daysPlayCountConverter.convertToDatabaseValue(daysPlayCount));
        }
        stmt.bindLong(34, entity.getWeekPlayCount());
        stmt.bindLong(35, entity.getMonthPlayCount());
        stmt.bindLong(36, entity.getLastPlayTime());
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(37, country);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(38, time);
        }
        stmt.bindLong(39, entity.getDuration());
        stmt.bindLong(40, entity.getLikecount());
        stmt.bindLong(41, entity.getIs_mv());
        // fenshu is the only double field and goes into the REAL column through bindDouble.
        stmt.bindDouble(42, entity.getFenshu());
        stmt.bindLong(43, entity.getIsOldPlay() ? 1L: 0L);
    }

    /**
     * Android SQLiteStatement variant of the method above; its binding order and null rules must
     * stay identical to the DatabaseStatement version so both paths write the same row.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MusicEntity entity) {
        // Clears leftover bindings for the same reason as the other overload, so unbound nullable
        // fields are written as NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(2, albumId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(5, authorId);
        }
 
        String authorType = entity.getAuthorType();
        if (authorType != null) {
            stmt.bindString(6, authorType);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(7, id);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(8, pic);
        }
 
        String lrc = entity.getLrc();
        if (lrc != null) {
            stmt.bindString(9, lrc);
        }
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(10, album);
        }
 
        String mus_school = entity.getMus_school();
        if (mus_school != null) {
            stmt.bindString(11, mus_school);
        }
 
        String publish_date = entity.getPublish_date();
        if (publish_date != null) {
            stmt.bindString(12, publish_date);
        }
 
        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(13, created_at);
        }
 
        String is_my = entity.getIs_my();
        if (is_my != null) {
            stmt.bindString(14, is_my);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(15, url);
        }
 
        String i18Url = entity.getI18Url();
        if (i18Url != null) {
            stmt.bindString(16, i18Url);
        }
 
        String i18Url_2 = entity.getI18Url_2();
        if (i18Url_2 != null) {
            stmt.bindString(17, i18Url_2);
        }
        stmt.bindLong(18, entity.getIscnv() ? 1L: 0L);
 
        String urlVideo = entity.getUrlVideo();
        if (urlVideo != null) {
            stmt.bindString(19, urlVideo);
        }
 
        String lrcurl = entity.getLrcurl();
        if (lrcurl != null) {
            stmt.bindString(20, lrcurl);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(21, path);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(22, desc);
        }
 
        String ytmMusicType = entity.getYtmMusicType();
        if (ytmMusicType != null) {
            stmt.bindString(23, ytmMusicType);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(24, fileName);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(25, subtitle);
        }
        stmt.bindLong(26, entity.getIsLocalSonglist() ? 1L: 0L);
        stmt.bindLong(27, entity.getFileSize());
        stmt.bindLong(28, entity.getIsDownload() ? 1L: 0L);
        stmt.bindLong(29, entity.getIsDownloadSuccess() ? 1L: 0L);
        stmt.bindLong(30, entity.getIsLocalMusic() ? 1L: 0L);
 
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(31, progress);
        }
        stmt.bindLong(32, entity.getSort());
 
        LinkedHashMap<String, Integer> daysPlayCount = entity.getDaysPlayCount();
        if (daysPlayCount != null) {
            // Uses the same converter instance as the other overload, so both paths store the map
            // as the same text.
            stmt.bindString(33, daysPlayCountConverter.convertToDatabaseValue(daysPlayCount));
        }
        stmt.bindLong(34, entity.getWeekPlayCount());
        stmt.bindLong(35, entity.getMonthPlayCount());
        stmt.bindLong(36, entity.getLastPlayTime());
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(37, country);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(38, time);
        }
        stmt.bindLong(39, entity.getDuration());
        stmt.bindLong(40, entity.getLikecount());
        stmt.bindLong(41, entity.getIs_mv());
        stmt.bindDouble(42, entity.getFenshu());
        stmt.bindLong(43, entity.getIsOldPlay() ? 1L: 0L);
    }

    /**
     * After the base class has attached the entity, the entity also receives the session this DAO
     * was built with, or null if it was built without one.
     */
    @Override
    public final void attachEntity(MusicEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's columns at the given offset; a NULL _id
        // yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MusicEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-arguments constructor, whose parameter order must
        // match column order. Nullable columns map NULL to null; boolean columns are read as a
        // short and compared with zero, so a stored 1 becomes true and 0 becomes false. The offset
        // shifts every index so the entity's columns can begin anywhere in a wider cursor row.
        MusicEntity entity = new MusicEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // albumId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // authorId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // authorType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pic
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lrc
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // album
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mus_school
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // publish_date
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // created_at
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // is_my
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // url
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // i18Url
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // i18Url_2
            cursor.getShort(offset + 17) != 0, // iscnv
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // urlVideo
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lrcurl
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // path
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // desc
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // ytmMusicType
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // fileName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // subtitle
            cursor.getShort(offset + 25) != 0, // isLocalSonglist
            cursor.getLong(offset + 26), // fileSize
            cursor.getShort(offset + 27) != 0, // isDownload
            cursor.getShort(offset + 28) != 0, // isDownloadSuccess
            cursor.getShort(offset + 29) != 0, // isLocalMusic
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // progress
            cursor.getInt(offset + 31), // sort
            cursor.isNull(offset + 32) ? null : daysPlayCountConverter.convertToEntityProperty(cursor.getString(offset + 32)), // daysPlayCount
            cursor.getInt(offset + 33), // weekPlayCount
            cursor.getInt(offset + 34), // monthPlayCount
            cursor.getLong(offset + 35), // lastPlayTime
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // country
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // time
            cursor.getLong(offset + 38), // duration
            cursor.getLong(offset + 39), // likecount
            cursor.getInt(offset + 40), // is_mv
            cursor.getDouble(offset + 41), // fenshu
            cursor.getShort(offset + 42) != 0 // isOldPlay
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MusicEntity entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets and
        // conversions as the constructor-based readEntity; a NULL in a nullable column sets that
        // field to null.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlbumId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthorId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthorType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLrc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAlbum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMus_school(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPublish_date(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreated_at(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIs_my(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setI18Url(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setI18Url_2(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIscnv(cursor.getShort(offset + 17) != 0);
        entity.setUrlVideo(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLrcurl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPath(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDesc(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setYtmMusicType(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setFileName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSubtitle(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIsLocalSonglist(cursor.getShort(offset + 25) != 0);
        entity.setFileSize(cursor.getLong(offset + 26));
        entity.setIsDownload(cursor.getShort(offset + 27) != 0);
        entity.setIsDownloadSuccess(cursor.getShort(offset + 28) != 0);
        entity.setIsLocalMusic(cursor.getShort(offset + 29) != 0);
        entity.setProgress(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setSort(cursor.getInt(offset + 31));
        // The converter runs only on non-NULL text, so a NULL column sets the map to null rather
        // than passing null to convertToEntityProperty.
        entity.setDaysPlayCount(cursor.isNull(offset + 32) ? null : daysPlayCountConverter.convertToEntityProperty(cursor.getString(offset + 32)));
        entity.setWeekPlayCount(cursor.getInt(offset + 33));
        entity.setMonthPlayCount(cursor.getInt(offset + 34));
        entity.setLastPlayTime(cursor.getLong(offset + 35));
        entity.setCountry(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setTime(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setDuration(cursor.getLong(offset + 38));
        entity.setLikecount(cursor.getLong(offset + 39));
        entity.setIs_mv(cursor.getInt(offset + 40));
        entity.setFenshu(cursor.getDouble(offset + 41));
        entity.setIsOldPlay(cursor.getShort(offset + 42) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(MusicEntity entity, long rowId) {
        // rowId is the value SQLite returned for the insert; since _id aliases rowid, storing it
        // gives the in-memory entity the key its row received. Example: an insert that got row 57
        // sets _id to 57 and returns 57.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MusicEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MusicEntity entity) {
        // An entity counts as keyed only once _id is set, for example after updateKeyAfterInsert
        // has stored the new row id.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of SongListEntity to its music entities via JoinMusicList. */
    public List<MusicEntity> _querySongListEntity_MusicEntities(Long listId) {
        // Synchronizing on this DAO lets only one thread build and store the shared query, even if
        // several threads make their first call at once.
        synchronized (this) {
            if (songListEntity_MusicEntitiesQuery == null) {
                // The join links this entity's primary key _id to JoinMusicList's MId, and the
                // where clause keeps only join rows whose LId equals the list id.
                QueryBuilder<MusicEntity> queryBuilder = queryBuilder();
                queryBuilder.join(JoinMusicList.class, JoinMusicListDao.Properties.MId)
                        .where(JoinMusicListDao.Properties.LId.eq(listId));
                // The listId of the first call is built into the query as its initial parameter;
                // each later call replaces it below.
                songListEntity_MusicEntitiesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting its
        // parameter does not disturb other threads using the same cached query.
        Query<MusicEntity> query = songListEntity_MusicEntitiesQuery.forCurrentThread();
        // Parameter 0 is the LId value in the where clause; setting it on every call lets the
        // cached query serve any list. Example: a first call with 3 builds the query, and a later
        // call with 8 sets parameter 0 to 8 and lists the music of list 8.
        query.setParameter(0, listId);
        // Runs the query and loads every matching entity; a list with no join rows gives an empty
        // list.
        return query.list();
    }

}
