/*
 * Builds one DAO per table from the DaoMaster's shared config map, and gives each DAO its own
 * cloned config with this session's identity scope, the cache of loaded entities. registerDao lets
 * the base session route entity-class calls such as insert or load to the matching DAO. clear
 * empties every cache and leaves the database untouched.
 */
package com.library.musicplay.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per table, all sharing this session's database and identity scope.
 */
@SuppressWarnings("unchecked")
public class DaoSession extends AbstractDaoSession {

    /**
     * Clones of the master's configs. Their identity scopes belong to this session alone.
     */
    private final DaoConfig musicEntityDaoConfig;
    private final DaoConfig songListEntityDaoConfig;
    private final DaoConfig singerEntityDaoConfig;
    private final DaoConfig vipEntityDaoConfig;
    private final DaoConfig joinMusicListDaoConfig;
    private final DaoConfig historyEntityDaoConfig;

    private final MusicEntityDao musicEntityDao;
    private final SongListEntityDao songListEntityDao;
    private final SingerEntityDao singerEntityDao;
    private final VipEntityDao vipEntityDao;
    private final JoinMusicListDao joinMusicListDao;
    private final HistoryEntityDao historyEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the master's map unscoped, so each new session
        // starts with empty caches; without the clone, sessions would share one cache. get returns
        // null for a DAO class the master never registered, which would throw NullPointerException
        // here, so every DAO used here must also be registered in DaoMaster's constructor.
        musicEntityDaoConfig = daoConfigMap.get(MusicEntityDao.class).clone();
        musicEntityDaoConfig.initIdentityScope(type);

        songListEntityDaoConfig = daoConfigMap.get(SongListEntityDao.class).clone();
        songListEntityDaoConfig.initIdentityScope(type);

        singerEntityDaoConfig = daoConfigMap.get(SingerEntityDao.class).clone();
        singerEntityDaoConfig.initIdentityScope(type);

        vipEntityDaoConfig = daoConfigMap.get(VipEntityDao.class).clone();
        vipEntityDaoConfig.initIdentityScope(type);

        joinMusicListDaoConfig = daoConfigMap.get(JoinMusicListDao.class).clone();
        joinMusicListDaoConfig.initIdentityScope(type);

        historyEntityDaoConfig = daoConfigMap.get(HistoryEntityDao.class).clone();
        historyEntityDaoConfig.initIdentityScope(type);

        // The DAOs are created only after their configs are scoped, because each DAO takes its
        // identity scope from the config passed in.
        musicEntityDao = new MusicEntityDao(musicEntityDaoConfig, this);
        songListEntityDao = new SongListEntityDao(songListEntityDaoConfig, this);
        singerEntityDao = new SingerEntityDao(singerEntityDaoConfig, this);
        vipEntityDao = new VipEntityDao(vipEntityDaoConfig, this);
        joinMusicListDao = new JoinMusicListDao(joinMusicListDaoConfig, this);
        historyEntityDao = new HistoryEntityDao(historyEntityDaoConfig, this);

        // Maps each entity class to its DAO so the generic methods of AbstractDaoSession can find
        // it from an entity object.
        registerDao(MusicEntity.class, musicEntityDao);
        registerDao(SongListEntity.class, songListEntityDao);
        registerDao(SingerEntity.class, singerEntityDao);
        registerDao(VipEntity.class, vipEntityDao);
        registerDao(JoinMusicList.class, joinMusicListDao);
        registerDao(HistoryEntity.class, historyEntityDao);
    }

    /**
     * Drops cached entities only, so later loads read rows from the database again. Call it after
     * the tables were changed outside these DAOs, or stale objects may be returned.
     */
    public void clear() {
        musicEntityDaoConfig.clearIdentityScope();
        songListEntityDaoConfig.clearIdentityScope();
        singerEntityDaoConfig.clearIdentityScope();
        vipEntityDaoConfig.clearIdentityScope();
        joinMusicListDaoConfig.clearIdentityScope();
        historyEntityDaoConfig.clearIdentityScope();
    }

    public MusicEntityDao getMusicEntityDao() {
        return musicEntityDao;
    }

    public SongListEntityDao getSongListEntityDao() {
        return songListEntityDao;
    }

    public SingerEntityDao getSingerEntityDao() {
        return singerEntityDao;
    }

    public VipEntityDao getVipEntityDao() {
        return vipEntityDao;
    }

    public JoinMusicListDao getJoinMusicListDao() {
        return joinMusicListDao;
    }

    public HistoryEntityDao getHistoryEntityDao() {
        return historyEntityDao;
    }
}
