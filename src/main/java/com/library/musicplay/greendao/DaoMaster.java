package com.library.musicplay.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.gj.music.DefaultIds;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app database: schema version, table creation and the session factory.
 */
@SuppressWarnings("unchecked")
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MusicEntityDao.createTable(db, ifNotExists);
        SongListEntityDao.createTable(db, ifNotExists);
        SingerEntityDao.createTable(db, ifNotExists);
        VipEntityDao.createTable(db, ifNotExists);
        JoinMusicListDao.createTable(db, ifNotExists);
        HistoryEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        MusicEntityDao.dropTable(db, ifExists);
        SongListEntityDao.dropTable(db, ifExists);
        SingerEntityDao.dropTable(db, ifExists);
        VipEntityDao.dropTable(db, ifExists);
        JoinMusicListDao.dropTable(db, ifExists);
        HistoryEntityDao.dropTable(db, ifExists);
    }

    /**
     * Adds the fixed lists the repository reads by id (recently played, favorites, downloads).
     * Their join rows hold the songs; the list rows carry the cover and length.
     */
    public static void createDefaultLists(Database db) {
        Long[] ids = {DefaultIds.RECENT_LIST_ID, DefaultIds.FAVORITE_LIST_ID, DefaultIds.DOWNLOAD_LIST_ID};
        for (Long id : ids) {
            db.execSQL("INSERT OR IGNORE INTO \"SONG_LIST_ENTITY\" (\"_id\",\"RES_TYPE\",\"IS_MV\",\"LEN\","
                    + "\"JUMP_HOME\",\"SORT\",\"CLICK_COUNT\") VALUES (?,0,0,0,0,0,0)", new Object[]{id});
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MusicEntityDao.class);
        registerDaoClass((Class) SongListEntityDao.class);
        registerDaoClass(SingerEntityDao.class);
        registerDaoClass((Class) VipEntityDao.class);
        registerDaoClass(JoinMusicListDao.class);
        registerDaoClass(HistoryEntityDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} and {@link #createDefaultLists(Database)} in
     * {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
            createDefaultLists(db);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
