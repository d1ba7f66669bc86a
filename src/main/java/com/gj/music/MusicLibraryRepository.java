/*
 * Keeps the app's music library in a greenDAO database: music rows, song lists, the join rows that
 * link them with a sort value, search history, download state and a single VIP time row. Every
 * method reaches the store through the application singleton's DaoSession. After a change, most
 * methods post an EventBus event so listeners can refresh. Fixed list ids in DefaultIds mark the
 * favorite, recently played and download lists. Most writes first look up a music row by its Id
 * field to find its stored _id key, and only then touch the join table. Subclasses supply how a
 * playback source is resolved, and importFromProvider pulls another package's database and
 * downloaded files into this one.
 */
package com.gj.music;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.core.Observable;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.IntentSender;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.library.musicplay.GoodEntity;
import com.library.musicplay.greendao.DaoMaster;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.HistoryEntity;
import com.library.musicplay.greendao.HistoryEntityDao;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;
import com.library.musicplay.greendao.VipEntity;
import com.library.musicplay.greendao.VipEntityDao;
import com.youtube.youtube.entity.DataCenterEntity;
import com.youtube.youtube.entity.IpEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

import java.util.Objects;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class MusicLibraryRepository {

    /**
     * Set once from the constructor's client argument and left public for other code to read.
     */
    public RequestBuilder callback;

    /**
     * Only the client is kept; the application argument is not stored, because every method
     * reaches the database through MusicApplication.getInstance().
     */
    public MusicLibraryRepository(MusicApplication application,
        RequestBuilder client) {
        callback = client;
    }

    /**
     * Subclasses build the Observable that yields a playable source for one track. It takes the
     * track's id, url, size, name, picture, type, duration and list index, plus the given entity,
     * the three IP records, the data-center record and the location. useToken and flag are passed
     * through unchanged to that implementation.
     */
    public abstract Observable resolvePlaybackSource(String id, String url,
        String size, String name, String picUrl, int type, int duration,
        int index, GoodEntity goodEntity, IpEntity iOP,
        IpEntity iOP2, IpEntity iOP3, DataCenterEntity dataCenterBean,
        Location location, boolean useToken, int flag);

    /**
     * Returns every search history row with the newest time first; greenDAO returns an empty list
     * rather than null when there are none.
     */
    public List getHistory() {
        List list = MusicApplication.getInstance()
            .getDaoSession()
            .getHistoryEntityDao()
            .queryBuilder()
            .orderDesc(HistoryEntityDao.Properties.Time)
            .list();
        return list;
    }

    /**
     * Deletes one history row by its key, so the row passed in should be one loaded from the
     * store. Unlike addSearchHistory, no event is posted here.
     */
    public void deleteHistory(HistoryEntity he) {
        MusicApplication.getInstance()
            .getDaoSession()
            .getHistoryEntityDao()
            .delete(he);
    }

    /**
     * Records a search term. A row with the same text has its time refreshed; otherwise a new row
     * is inserted. Either way each term appears only once.
     */
    public List addSearchHistory(String data) {
        List list = MusicApplication.getInstance()
            .getDaoSession()
            .getHistoryEntityDao()
            .queryBuilder()
            .where(HistoryEntityDao.Properties.Data.eq(data))
            .list();
        if (list == null || list.size() == 0) {
            MusicApplication.getInstance()
                .getDaoSession()
                .getHistoryEntityDao()
                .insert(new HistoryEntity(data,
                System.currentTimeMillis()));
        } else {
            ((HistoryEntity) list.get(0)).setTime(System.currentTimeMillis());
            MusicApplication.getInstance()
                .getDaoSession()
                .getHistoryEntityDao()
                .save((HistoryEntity) list.get(0));
        }
        // Reloads newest first so the trim below can treat the last element as the oldest entry.
        list = MusicApplication.getInstance()
            .getDaoSession()
            .getHistoryEntityDao()
            .queryBuilder()
            .orderDesc(HistoryEntityDao.Properties.Time)
            .list();
        // Only one row is dropped per call, which holds the history at seven as long as it never
        // held more before. Example: seven stored terms plus a new one make eight; the oldest is
        // deleted from the store and from the returned list, leaving seven.
        if (list.size() > 7) {
            MusicApplication.getInstance()
                .getDaoSession()
                .getHistoryEntityDao()
                .delete((HistoryEntity) list.get(list.size() - 1));
            list.remove(list.size() - 1);
        }
        // Listeners are told only after the store is settled, and the returned list already
        // reflects the trim.
        EventBus.getDefault().post(new HistoryChangedEvent());
        return list;
    }

    /**
     * Adds one song to a user song list and returns true on every path. The music row is matched
     * by its Id field. When no row matches, a new one is inserted and its generated _id is used;
     * otherwise the stored row's _id is reused, so this path never stores the same track twice.
     */
    public boolean insertMusic(SongListEntity songListEntity,
        MusicEntity musicEntity) {
        Long id;
        AbstractDao entityDao = MusicApplication.getInstance()
            .getDaoSession()
            .getMusicEntityDao();
        List list = entityDao.queryBuilder()
            .where(MusicEntityDao.Properties.Id.eq(musicEntity.getId()))
            .list();
        // The lookup uses the Id field, not the _id key. The key that insertOrReplace returns is
        // the value link rows store in MId.
        if (list == null || list.size() == 0) {
            id = entityDao.insertOrReplace(musicEntity);
        } else {
            id = ((MusicEntity) list.get(0)).get_id();
        }
        AbstractDao joinDao = MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao();
        // A song already linked to this list is left where it is, and the list's length, cover and
        // sort numbers are not touched.
        List list2 = joinDao.queryBuilder()
            .where(JoinMusicListDao.Properties.LId.eq(songListEntity.get_id()),
            JoinMusicListDao.Properties.MId.eq(id))
            .list();
        if (list2 == null || list2.size() == 0) {
            // Before the new link goes in, the existing links are renumbered by ascending sort to
            // 1, 2, 3 and so on; for example, sorts 0, 4, 9 become 1, 2, 3. The new link is
            // inserted without a sort being set here, so it keeps JoinMusicList's default.
            List list3 = MusicApplication.getInstance()
                .getDaoSession()
                .getJoinMusicListDao()
                .queryBuilder()
                .where(JoinMusicListDao.Properties.LId.eq(songListEntity.get_id()))
                .orderAsc(JoinMusicListDao.Properties.Sort)
                .list();
            if (list3 != null && list3.size() > 0) {
                for (int i = 0; i < list3.size(); i++) {
                    JoinMusicList joinMusicList = (JoinMusicList) list3.get(i);
                    joinMusicList.setSort(i + 1);
                }
                MusicApplication.getInstance()
                    .getDaoSession()
                    .getJoinMusicListDao()
                    .saveInTx(list3);
            }
            JoinMusicList joinMusicList2 = new JoinMusicList();
            joinMusicList2.setLId(songListEntity.get_id());
            joinMusicList2.setMId(id);
            joinDao.insert(joinMusicList2);
            // The list cover follows the song just added. A local track supplies its content URL
            // as the picture URI, other tracks supply their remote picture, and the other field is
            // blanked so only one source is set.
            songListEntity.setAudioCover(null);
            if (musicEntity.getIsLocalMusic()) {
                songListEntity.setPic_uri(musicEntity.getUrl());
                songListEntity.setPic("");
            } else {
                songListEntity.setPic(musicEntity.getPic());
                songListEntity.setPic_uri("");
            }
            // Len is kept here as a running count; queryList later rebuilds it from the rows
            // actually loaded.
            songListEntity.setLen(songListEntity.getLen() + 1);
        }
        // Clears the list's cached song relation so the next read reloads it with the new link,
        // then saves the changed cover and length.
        songListEntity.resetMusicEntities();
        MusicApplication.getInstance()
            .getDaoSession()
            .getSongListEntityDao()
            .save(songListEntity);
        EventBus.getDefault().post(new MusicEvent(true));
        return true;
    }

    /**
     * Shifts the existing local lists to sort values 1..n, then inserts the new list with no sort
     * set here. The key returned by insert is written back, so the returned entity can be used
     * right away for inserts into the list.
     */
    public SongListEntity createLocalSongList(String name) {
        List localSongLists = getLocalSongLists();
        for (int i = 0; i < localSongLists.size(); i++) {
            ((SongListEntity) localSongLists.get(i)).setSort(i + 1);
        }
        MusicApplication.getInstance()
            .getDaoSession()
            .getSongListEntityDao()
            .saveInTx(localSongLists);
        SongListEntity songListEntity = new SongListEntity();
        songListEntity.setName(name);
        // LOCAL is the type value that getLocalSongLists and removeSongList test for.
        songListEntity.setType("LOCAL");
        songListEntity.set_id(MusicApplication.getInstance()
            .getDaoSession()
            .getSongListEntityDao()
            .insert(songListEntity));
        EventBus.getDefault().post(new MusicEvent(true));
        return songListEntity;
    }

    /**
     * Counts one play of a track and moves it to the newest position in the recently played list.
     * An unknown track is inserted and flagged as belonging to a local song list. A known track is
     * swapped for the stored row, so the counts below build on what is saved rather than on the
     * caller's copy.
     */
    public boolean recordPlay(MusicEntity musicEntity) {

        Long _id;
        AbstractDao entityDao = MusicApplication.getInstance()
            .getDaoSession()
            .getMusicEntityDao();
        List list = entityDao.queryBuilder()
            .where(MusicEntityDao.Properties.Id.eq(musicEntity.getId()))
            .list();
        if (list == null || list.size() == 0) {
            musicEntity.setIsLocalSonglist(true);
            _id = entityDao.insertOrReplace(musicEntity);
        } else {
            musicEntity = (MusicEntity) list.get(0);
            _id = ((MusicEntity) list.get(0)).get_id();
        }
        // Per-day counts are keyed by the year and the day of year joined with an underscore. For
        // example, the 45th day of year Y gives the key "Y_45", and a second play that day raises
        // its value from 1 to 2. A null map on a new track starts empty.
        LinkedHashMap<String, Integer> stringIntegerLinkedHashMap =
            musicEntity.getDaysPlayCount();
        if (stringIntegerLinkedHashMap == null) stringIntegerLinkedHashMap = new LinkedHashMap<>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        String timeFormat = year + "_" + day;
        if (stringIntegerLinkedHashMap.containsKey(timeFormat)) {
            stringIntegerLinkedHashMap.put(timeFormat,
                (stringIntegerLinkedHashMap.get(timeFormat) + 1));
        } else {
            stringIntegerLinkedHashMap.put(timeFormat, 1);
        }
        musicEntity.setDaysPlayCount(stringIntegerLinkedHashMap);
        // The last play time is set on every call, whether the track is new or known.
        musicEntity.setLastPlayTime(System.currentTimeMillis());
        entityDao.save(musicEntity);
        AbstractDao dao = MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao();
        // If the track is already in the recent list, its link is deleted and inserted again with
        // a null id, which gives it a fresh generated key. queryList orders by that key for types
        // 1 and 2, so this is how a replayed track moves to the newest position.
        List list2 = dao.queryBuilder()
            .where(JoinMusicListDao.Properties.LId.eq(DefaultIds.RECENT_LIST_ID),
            JoinMusicListDao.Properties.MId.eq(_id))
            .list();
        if (list2 == null || list2.size() == 0) {
            JoinMusicList joinMusicList = new JoinMusicList();
            joinMusicList.setLId(DefaultIds.RECENT_LIST_ID);
            joinMusicList.setMId(_id);
            dao.insert(joinMusicList);
        } else {
            dao.delete((JoinMusicList) (list2.get(0)));
            ((JoinMusicList) list2.get(0)).setId(null);
            dao.insert((JoinMusicList) list2.get(0));
        }
        // All recent links are reloaded after the insert so the trim below sees the current count.
        List list3 = dao.queryBuilder()
            .where(JoinMusicListDao.Properties.LId.eq(DefaultIds.RECENT_LIST_ID))
            .list();
        // Keep at most 100 entries in the recently played list
        while (list3.size() > 100) {
            // Each pass deletes the link that comes first in the query result, then reloads the
            // links. The music row itself stays, and only its cached song-list relation is
            // cleared. The first link must point at an existing music row, since the first element
            // of that lookup is read.
            List list4 = entityDao.queryBuilder()
                .where(MusicEntityDao.Properties._id.eq((((JoinMusicList) list3.get(0)).getMId())))
                .list();
            dao.deleteByKey((((JoinMusicList) list3.get(0)).getId()));
            ((MusicEntity) list4.get(0)).resetSongListEntities();
            list3 = dao.queryBuilder()
                .where(JoinMusicListDao.Properties.LId.eq(DefaultIds.RECENT_LIST_ID))
                .list();
        }
        // The recently played song list row must exist, because its first match is read to clear
        // its cached songs after the event is posted.
        EventBus.getDefault().post(new LocalMusicEvent());
        ((SongListEntity) (MusicApplication.getInstance()
            .getDaoSession()
            .getSongListEntityDao()
            .queryBuilder()
            .where(SongListEntityDao.Properties._id.eq(DefaultIds.RECENT_LIST_ID))
            .list()
            .get(0))).resetMusicEntities();
        return true;
    }

    /**
     * Builds a short list of favorites that are videos, meaning is_mv is 1 or the picture URL
     * contains a fixed image host. Links are read by descending sort and each match is put at
     * index 0, so the result comes out in ascending sort order. The break fires once six matches
     * are collected, so at most six are returned. Links whose music row is gone are skipped.
     */
    public List getFeaturedMusic() {
        List list = MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao()
            .queryBuilder()
            .where(JoinMusicListDao.Properties.LId.eq(DefaultIds.FAVORITE_LIST_ID))
            .orderDesc(JoinMusicListDao.Properties.Sort)
            .list();
        ArrayList<MusicEntity> arrayList = new ArrayList();
        AbstractDao entityDao = MusicApplication.getInstance()
            .getDaoSession()
            .getMusicEntityDao();
        for (int i = 0; i < list.size(); i++) {
            JoinMusicList joinMusicList = (JoinMusicList) list.get(i);
            MusicEntity entity = (MusicEntity) entityDao.load(joinMusicList.getMId());
            if (entity == null) {
                continue;
            }
            if (entity.getIs_mv() == 1 || (!TextUtils.isEmpty(entity.getPic()) && entity.getPic().contains("i.ytimg.com"))) {
                arrayList.add(0, entity);
            }
            if (arrayList.size() > 5) break;
        }
        return arrayList;
    }

    /**
     * True only when the track is stored (matched by Id) and a link from the favorite list to its
     * _id exists. A track that is not stored returns false without the join table being queried.
     */
    public boolean isFavorite(MusicEntity entity) {
        AbstractDao dao = MusicApplication.getInstance()
            .getDaoSession()
            .getMusicEntityDao();
        List musicEntityList = dao.queryBuilder()
            .where(MusicEntityDao.Properties.Id.eq(entity.getId()))
            .list();
        Long _id;
        if (musicEntityList == null || musicEntityList.size() == 0) {
            return false;
        } else {
            _id = ((MusicEntity) musicEntityList.get(0)).get_id();
        }
        List joinMusicLists = MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao()
            .queryBuilder()
            .where(JoinMusicListDao.Properties.LId.eq(DefaultIds.FAVORITE_LIST_ID),
            JoinMusicListDao.Properties.MId.eq(_id))
            .list();
        if (joinMusicLists == null || joinMusicLists.size() == 0) {
            return false;
        }
        return true;

    }

    /**
     * Adds the track to favorites when no link exists and removes the link when one does; it
     * returns true for an add and false for a removal. A new track is stored before the check, so
     * the first toggle on it always adds. The favorite song list row must exist, as its first
     * match is read throughout.
     */
    public boolean toggleFavorite(MusicEntity entity) {
        boolean isAdd = true;
        AbstractDao dao = MusicApplication.getInstance()
            .getDaoSession()
            .getMusicEntityDao();
        Long _id;
        List musicEntityList = dao.queryBuilder()
            .where(MusicEntityDao.Properties.Id.eq(entity.getId()))
            .list();
        if (musicEntityList == null || musicEntityList.size() == 0) {
            _id = dao.insertOrReplace(entity);
        } else {
            _id = ((MusicEntity) musicEntityList.get(0)).get_id();
        }
        List songListEntities = MusicApplication.getInstance()
            .getDaoSession()
            .getSongListEntityDao()
            .queryBuilder()
            .where(SongListEntityDao.Properties._id.eq(DefaultIds.FAVORITE_LIST_ID))
            .list();
        AbstractDao joinDao = MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao();
        List joinMusicLists = joinDao.queryBuilder()
            .where(JoinMusicListDao.Properties.LId.eq(DefaultIds.FAVORITE_LIST_ID),
            JoinMusicListDao.Properties.MId.eq(_id))
            .list();
        if (joinMusicLists == null || joinMusicLists.size() == 0) {
            // As in insertMusic, the existing favorite links are renumbered 1..n by ascending sort
            // before the new link is added, and the cover switches to the song just added.
            List joinMusicList = MusicApplication.getInstance()
                .getDaoSession()
                .getJoinMusicListDao()
                .queryBuilder()
                .where(JoinMusicListDao.Properties.LId.eq(((SongListEntity) songListEntities.get(0)).get_id()))
                .orderAsc(JoinMusicListDao.Properties.Sort)
                .list();
            if (joinMusicList != null && joinMusicList.size() > 0) {
                for (int i = 0; i < joinMusicList.size(); i++) {
                    JoinMusicList joinMusicList1 = (JoinMusicList) joinMusicList.get(i);
                    joinMusicList1.setSort(i + 1);
                }
                MusicApplication.getInstance()
                    .getDaoSession()
                    .getJoinMusicListDao()
                    .saveInTx(joinMusicList);
            }
            JoinMusicList joinMusicList1 = new JoinMusicList();
            joinMusicList1.setLId(DefaultIds.FAVORITE_LIST_ID);
            joinMusicList1.setMId(_id);
            joinDao.insert(joinMusicList1);
            if (entity.getIsLocalMusic()) {
                ((SongListEntity) songListEntities.get(0)).setPic_uri(entity.getUrl());
                ((SongListEntity) songListEntities.get(0)).setPic("");
            } else {
                ((SongListEntity) songListEntities.get(0)).setPic(entity.getPic());
                ((SongListEntity) songListEntities.get(0)).setPic_uri("");
            }
        } else {
            // After the removal, the cover falls back to the remaining link with the lowest sort.
            // When the list becomes empty, both cover fields are cleared.
            joinDao.delete((JoinMusicList) (joinMusicLists.get(0)));
            List joinMusicList = MusicApplication.getInstance()
                .getDaoSession()
                .getJoinMusicListDao()
                .queryBuilder()
                .where(JoinMusicListDao.Properties.LId.eq(((SongListEntity) songListEntities.get(0)).get_id()))
                .orderAsc(JoinMusicListDao.Properties.Sort)
                .list();
            if (joinMusicList != null && joinMusicList.size() > 0) {
                MusicEntity entity1 = (MusicEntity) MusicApplication.getInstance()
                    .getDaoSession()
                    .getMusicEntityDao()
                    .load(((JoinMusicList) (joinMusicList.get(0))).getMId());
                if (entity1.getIsLocalMusic()) {
                    ((SongListEntity) songListEntities.get(0)).setPic_uri(entity1.getUrl());
                    ((SongListEntity) songListEntities.get(0)).setPic("");
                } else {
                    ((SongListEntity) songListEntities.get(0)).setPic(entity1.getPic());
                    ((SongListEntity) songListEntities.get(0)).setPic_uri("");
                }
            } else {
                ((SongListEntity) songListEntities.get(0)).setPic_uri("");
                ((SongListEntity) songListEntities.get(0)).setPic("");
            }
            isAdd = false;
        }

        ((SongListEntity) songListEntities.get(0)).resetMusicEntities();
        // Both branches meet here. The list's cached songs were cleared just above, and the new
        // cover is saved before MusicChangeEvent is posted.
        MusicApplication.getInstance()
            .getDaoSession()
            .getSongListEntityDao()
            .save(((SongListEntity) songListEntities.get(0)));
        EventBus.getDefault().post(new MusicChangeEvent());
        return isAdd;
    }

    /**
     * Writes the order of musicList into this list's join rows: the song at index i gets sort i,
     * starting at 0. A song with no link in the list is skipped. musicList must hold at least one
     * song, because its first element sets the list cover afterwards.
     */
    public boolean reorderSongList(SongListEntity songListEntity, List musicList) {
        AbstractDao joinDao = MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao();
        AbstractDao songListEntityDao = MusicApplication.getInstance()
            .getDaoSession()
            .getSongListEntityDao();
        int size = musicList.size();
        for (int i = 0; i < size; i++) {
            List list = joinDao.queryBuilder()
                .where(JoinMusicListDao.Properties.MId.eq(((MusicEntity) musicList.get(i)).get_id()),
                JoinMusicListDao.Properties.LId.eq(songListEntity.get_id()))
                .list();
            // Only the first link found is updated, and insertOrReplace writes it back under its
            // existing key.
            if (list != null && list.size() > 0) {
                ((JoinMusicList) list.get(0)).setSort(i);
                joinDao.insertOrReplace((JoinMusicList) list.get(0));
            }
        }
        List list = songListEntityDao.queryBuilder()
            .where(SongListEntityDao.Properties._id.eq(songListEntity.get_id()))
            .list();
        // The cover is taken from the first song of the new order and saved on the stored list
        // row, leaving the caller's entity unchanged.
        if (list != null && list.size() > 0) {
            if (((MusicEntity) musicList.get(0)).getIsLocalMusic()) {
                ((SongListEntity) list.get(0)).setPic_uri(((MusicEntity) musicList.get(0)).getUrl());
                ((SongListEntity) list.get(0)).setPic("");
            } else {
                ((SongListEntity) list.get(0)).setPic(((MusicEntity) musicList.get(0)).getPic());
                ((SongListEntity) list.get(0)).setPic_uri("");
            }
            MusicApplication.getInstance()
                .getDaoSession()
                .getSongListEntityDao()
                .save(((SongListEntity) list.get(0)));
        }
        EventBus.getDefault().post(new MusicEvent(true));
        return false;
    }

    /**
     * Removes one song from a list and returns true on every path. For the recently played list,
     * the method stops right after deleting the link and leaves length and cover as they are. For
     * other lists, the length drops by one only if a link was found.
     */
    public boolean removeMusicFromSongList(SongListEntity songListEntity, MusicEntity musicEntity) {
        List list = MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao()
            .queryBuilder()
            .where(JoinMusicListDao.Properties.LId.eq(songListEntity.get_id()),
            JoinMusicListDao.Properties.MId.eq(musicEntity.get_id()))
            .list();
        if (list != null && list.size() > 0) {
            MusicApplication.getInstance()
                .getDaoSession()
                .getJoinMusicListDao()
                .deleteInTx(list);
            if (songListEntity.get_id() == DefaultIds.RECENT_LIST_ID) {
                EventBus.getDefault().post(new MusicEvent(true));
                return true;
            }
            songListEntity.setLen(songListEntity.getLen() - 1);
        }
        // The cover is recomputed even when nothing was deleted. It comes from the remaining link
        // with the lowest sort: a local track gives a picture URI and other tracks give a picture.
        // For an empty list, both fields are cleared.
        List list2 = MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao()
            .queryBuilder()
            .where(JoinMusicListDao.Properties.LId.eq(songListEntity.get_id()))
            .orderAsc(JoinMusicListDao.Properties.Sort)
            .list();
        if (list2 != null && list2.size() > 0) {
            MusicEntity entity1 = (MusicEntity) MusicApplication.getInstance()
                .getDaoSession()
                .getMusicEntityDao()
                .load(((JoinMusicList) (list2.get(0))).getMId());
            if (entity1.getIsLocalMusic()) {
                songListEntity.setPic_uri(entity1.getUrl());
                songListEntity.setPic("");
            } else {
                songListEntity.setPic(entity1.getPic());
                songListEntity.setPic_uri("");
            }
        } else {
            songListEntity.setPic_uri("");
            songListEntity.setPic("");
        }
        songListEntity.resetMusicEntities();
        MusicApplication.getInstance()
            .getDaoSession()
            .getSongListEntityDao()
            .save(songListEntity);
        EventBus.getDefault().post(new MusicEvent(true));
        return true;
    }

    /**
     * Returns all lists typed LOCAL in ascending sort order; createLocalSongList and
     * saveSongListOrder write the sort values this order relies on.
     */
    public List getLocalSongLists() {
        return MusicApplication.getInstance()
            .getDaoSession()
            .getSongListEntityDao()
            .queryBuilder()
            .where(SongListEntityDao.Properties.Type.eq("LOCAL"))
            .orderAsc(SongListEntityDao.Properties.Sort)
            .list();
    }

    /**
     * Loads the songs of one list and rewrites its stored length to match. The query order depends
     * on type: 1 reads links by descending id, 2 by ascending id, and any other value by
     * descending sort. The first query always runs and is replaced for types 1 and 2.
     */
    public List queryList(Long songListId, int type) {
        AbstractDao joinDao = MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao();
        List list = joinDao.queryBuilder()
            .where(JoinMusicListDao.Properties.LId.eq(songListId))
            .orderDesc(JoinMusicListDao.Properties.Sort)
            .list();
        if (type == 1) {
            list = joinDao.queryBuilder()
                .where(JoinMusicListDao.Properties.LId.eq(songListId))
                .orderDesc(JoinMusicListDao.Properties.Id)
                .list();
        } else if (type == 2) {
            list = joinDao.queryBuilder()
                .where(JoinMusicListDao.Properties.LId.eq(songListId))
                .orderAsc(JoinMusicListDao.Properties.Id)
                .list();
        }
        //每次更新后设置一下歌单的长度
        ArrayList<MusicEntity> arrayList = new ArrayList();
        AbstractDao entityDao = MusicApplication.getInstance()
            .getDaoSession()
            .getMusicEntityDao();
        // Each kept song is put at index 0, which reverses the query order. For example, link ids
        // 3, 2, 1 read under type 1 come out as the songs for 1, 2, 3. Links whose music row no
        // longer exists are skipped.
        for (int i = 0; i < list.size(); i++) {
            JoinMusicList j = (JoinMusicList) list.get(i);
            MusicEntity entity = (MusicEntity) entityDao.load(j.getMId());
            if (entity == null) {
                continue;
            }
            // From Android O on, a local track is checked by querying its content URL. If no row
            // comes back, or the lookup throws, the track is passed to removeMusicEntity and left
            // out of the result; that method only deletes rows whose picture is empty. Below O,
            // local tracks are kept without a check.
            if (entity.getIsLocalMusic()) {
                try {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Cursor query = MusicApplication.getInstance()
                            .getContentResolver()
                            .query(Uri.parse(entity.getUrl()), null, null, null);
                        boolean found = query != null && query.moveToFirst();
                        if (query != null) {
                            query.close();
                        }
                        if (!found) {
                            removeMusicEntity(entity);
                            continue;
                        }
                    }
                } catch (Exception e) {
                    removeMusicEntity(entity);
                    continue;
                }
            }
            arrayList.add(0, entity);
            // For the recent list, the loop stops once 101 songs are collected, so at most 101 are
            // returned and counted.
            if (Objects.equals(songListId, DefaultIds.RECENT_LIST_ID)) {
                if (arrayList.size() > 100) break;
            }
        }
        // The song list row for songListId must exist, since its first match receives the new
        // length. The saved length is the count of songs actually returned.
        List ll = MusicApplication.getInstance()
            .getDaoSession()
            .getSongListEntityDao()
            .queryBuilder()
            .where(SongListEntityDao.Properties._id.eq(songListId))
            .list();
        ((SongListEntity) ll.get(0)).setLen(arrayList.size());
        MusicApplication.getInstance()
            .getDaoSession()
            .getSongListEntityDao()
            .save(((SongListEntity) ll.get(0)));
        return arrayList;
    }

    /**
     * Keeps a single VIP time: the first stored row is updated, or a row is created when the table
     * is empty.
     */
    public void setVipTime(long time) {
        AbstractDao dao = MusicApplication.getInstance()
            .getDaoSession()
            .getVipEntityDao();
        List list = dao.loadAll();
        if (list != null && list.size() > 0) {
            ((VipEntity) list.get(0)).setTime(time);
            dao.save((VipEntity) list.get(0));
        } else {
            VipEntity vie = new VipEntity();
            vie.setTime(time);
            dao.insertOrReplace(vie);
        }
    }

    /**
     * Returns songs linked to the download list. When success is true it keeps those whose
     * download succeeded; otherwise it keeps the rest. Each match goes to index 0, so the result
     * reverses the order in which the links were read, and links to missing music rows are
     * skipped.
     */
    public List queryRecents(boolean success) {
        List list = MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao()
            .queryBuilder()
            .where(JoinMusicListDao.Properties.LId.eq(DefaultIds.DOWNLOAD_LIST_ID))
            .list();
        ArrayList<MusicEntity> arrayList = new ArrayList();
        AbstractDao entityDao = MusicApplication.getInstance()
            .getDaoSession()
            .getMusicEntityDao();
        for (int i = 0; i < list.size(); i++) {
            JoinMusicList j = (JoinMusicList) list.get(i);
            MusicEntity entity = (MusicEntity) entityDao.load(j.getMId());
            if (entity == null) {
                continue;
            }
            if (success) {
                if (entity.getIsDownloadSuccess()) {
                    arrayList.add(0, entity);
                }
            } else {
                if (!entity.getIsDownloadSuccess()) {
                    arrayList.add(0, entity);
                }
            }
        }
        return arrayList;
    }

    /**
     * Renames the stored list with this key and returns true. When no such list exists, it returns
     * false without posting an event. The caller's entity is not changed either way.
     */
    public boolean renameSongList(Long songListId, String name) {
        List list = MusicApplication.getInstance()
            .getDaoSession()
            .getSongListEntityDao()
            .queryBuilder()
            .where(SongListEntityDao.Properties._id.eq(songListId))
            .list();
        if (list != null && list.size() > 0) {
            ((SongListEntity) list.get(0)).setName(name);
            MusicApplication.getInstance()
                .getDaoSession()
                .getSongListEntityDao()
                .save(((SongListEntity) list.get(0)));
            EventBus.getDefault().post(new MusicEvent(true));
            return true;
        }
        return false;
    }

    /**
     * Stores the given order as sort values starting at 0 (three lists get 0, 1, 2) and saves them
     * in one transaction. The flag is passed on as the MusicEvent argument.
     */
    public boolean saveSongListOrder(List localSongLists, boolean isLocalMusic) {
        for (int i = 0; i < localSongLists.size(); i++) {
            ((SongListEntity) localSongLists.get(i)).setSort(i);
        }
        MusicApplication.getInstance()
            .getDaoSession()
            .getSongListEntityDao()
            .saveInTx(localSongLists);
        EventBus.getDefault().post(new MusicEvent(isLocalMusic));
        return true;
    }

    /**
     * Marks a track as downloaded, or as started when success is false, and links it to the
     * download list. A new track gets the flags on the caller's entity and is inserted, flagged as
     * belonging to a local song list. A known track gets the flags on the stored row, which is
     * then saved, and also on the caller's entity so the two agree.
     */
    public boolean markDownloaded(MusicEntity entity, boolean success) {
        AbstractDao dao = MusicApplication.getInstance()
            .getDaoSession()
            .getMusicEntityDao();
        Long _id;
        List musicEntityList = dao.queryBuilder()
            .where(MusicEntityDao.Properties.Id.eq(entity.getId()))
            .list();
        if (musicEntityList == null || musicEntityList.size() == 0) {
            entity.setIsDownload(true);
            if (success) {
                entity.setIsDownloadSuccess(true);
            } else {
                entity.setStartDownload(true);
            }
            entity.setIsLocalSonglist(true);
            _id = dao.insertOrReplace(entity);
        } else {
            _id = ((MusicEntity) musicEntityList.get(0)).get_id();
            ((MusicEntity) musicEntityList.get(0)).setIsDownload(true);
            entity.setIsDownload(true);
            if (success) {
                ((MusicEntity) musicEntityList.get(0)).setIsDownloadSuccess(true);
                entity.setIsDownloadSuccess(true);
            } else {
                ((MusicEntity) musicEntityList.get(0)).setStartDownload(true);
                entity.setStartDownload(true);
            }
            dao.save(((MusicEntity) musicEntityList.get(0)));
        }
        List list2 = MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao()
            .queryBuilder()
            .where(JoinMusicListDao.Properties.LId.eq(DefaultIds.DOWNLOAD_LIST_ID),
            JoinMusicListDao.Properties.MId.eq(_id))
            .list();
        AbstractDao joinDao = MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao();
        // A missing link is created. An existing link is written back unchanged with
        // insertOrReplace, so its key and sort stay the same.
        if (list2 == null || list2.size() == 0) {
            JoinMusicList joinMusicList2 = new JoinMusicList();
            joinMusicList2.setLId(DefaultIds.DOWNLOAD_LIST_ID);
            joinMusicList2.setMId(_id);
            joinDao.insert(joinMusicList2);
        } else {
            joinDao.insertOrReplace((JoinMusicList) list2.get(0));
        }
        // The download list row must exist; only its cached songs are cleared before
        // DownloadChangedEvent is posted.
        List list3 = MusicApplication.getInstance()
            .getDaoSession()
            .getSongListEntityDao()
            .queryBuilder()
            .where(SongListEntityDao.Properties._id.eq(DefaultIds.DOWNLOAD_LIST_ID))
            .list();
        ((SongListEntity) list3.get(0)).resetMusicEntities();
        EventBus.getDefault().post(new DownloadChangedEvent());
        return true;
    }

    /**
     * Deletes a stored track, matched by Id, together with every link to it in any list. A track
     * with a non-empty picture returns at once and is kept, as is a track that is not in the
     * store.
     */
    public final void removeMusicEntity(MusicEntity entity) {
        if (!TextUtils.isEmpty(entity.getPic())) return;
        List list = MusicApplication.getInstance()
            .getDaoSession()
            .getMusicEntityDao()
            .queryBuilder()
            .where(MusicEntityDao.Properties.Id.eq(entity.getId()))
            .list();
        if (list.isEmpty()) return;
        List list2 = MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao()
            .queryBuilder()
            .where(JoinMusicListDao.Properties.MId.eq(((MusicEntity) list.get(0)).get_id()))
            .list();
        MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao()
            .deleteInTx(list2);
        MusicApplication.getInstance()
            .getDaoSession()
            .getMusicEntityDao()
            .delete(((MusicEntity) list.get(0)));
    }

    /**
     * Removes a local track from the store along with all its list links, deletes its file, then
     * asks the media store to delete its content URL. It returns true when the deletion finished
     * here and false when it waits on a system confirmation. That confirmation is started with
     * request code 110 from Android R on, or with 100 on Q after a RecoverableSecurityException.
     */
    public boolean deleteLocal(Activity activity, MusicEntity musicEntity) {
        List list = MusicApplication.getInstance()
            .getDaoSession()
            .getMusicEntityDao()
            .queryBuilder()
            .where(MusicEntityDao.Properties.Id.eq(musicEntity.getId()))
            .list();
        if (list.size() > 0) {
            List list2 = MusicApplication.getInstance()
                .getDaoSession()
                .getJoinMusicListDao()
                .queryBuilder()
                .where(JoinMusicListDao.Properties.MId.eq(((MusicEntity) list.get(0)).get_id()))
                .list();
            MusicApplication.getInstance()
                .getDaoSession()
                .getJoinMusicListDao()
                .deleteInTx(list2);
            MusicApplication.getInstance()
                .getDaoSession()
                .getMusicEntityDao()
                .delete(((MusicEntity) list.get(0)));
        }
        // Failures while deleting the file at the stored path are ignored, so the media store step
        // below still runs.
        try {
            if (!TextUtils.isEmpty(musicEntity.getPath())) {
                File file = new File(musicEntity.getPath());
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {

        }
        LogUtil.log("=deletelocal===" + musicEntity.getUrl());
        // From Android R on, the system delete request is always used, so this branch returns
        // false even when the intent starts; the activity learns the outcome through its result
        // for code 110.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            LogUtil.log("=========eeea4=");
            PendingIntent editPendingIntent = MediaStore.createDeleteRequest(
                MusicApplication.getInstance().getContentResolver(), Arrays.asList(Uri.parse(musicEntity.getUrl())));
            try {
                activity.startIntentSenderForResult(editPendingIntent.getIntentSender(), 110, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                LogUtil.log("=========eeea5=" + e.getMessage());
                LogUtil.log("=========eeea6=");
            }
            return false;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            try {
                LogUtil.log("=========eeea0=");
                MusicApplication.getInstance()
                    .getContentResolver()
                    .delete(Uri.parse(musicEntity.getUrl()), null, null);
                return true;
            } catch (Exception e) {
                if (e instanceof RecoverableSecurityException) {
                    try {
                        RecoverableSecurityException in = (RecoverableSecurityException) e;
                        IntentSender is = in.getUserAction().getActionIntent().getIntentSender();
                        activity.startIntentSenderForResult(is, 100, null, 0, 0, 0);
                        LogUtil.log("=========eeea2=");
                    } catch (IntentSender.SendIntentException ex) {
                        ex.printStackTrace();
                        LogUtil.log("=========eeea1=" + ex.getMessage());
                    }
                }
                return false;
            }
        } else {
            // Below Q the content resolver delete runs directly, and its exceptions are not caught
            // here.
            MusicApplication.getInstance()
                .getContentResolver()
                .delete(Uri.parse(musicEntity.getUrl()), null, null);
        }
        return true;
    }

    /**
     * Keeps a play score per track. The first call marks the track as played and sets the score to
     * 1; later calls add about 0.2 each when add is true, so three calls with add true give 1.0,
     * 1.2, 1.4. The stored row is updated when found; otherwise the caller's entity is scored and
     * inserted. The result is true on every path.
     */
    public boolean updatePlayScore(MusicEntity entity, boolean add) {
        AbstractDao dao = MusicApplication.getInstance()
            .getDaoSession()
            .getMusicEntityDao();
        List musicEntityList = dao.queryBuilder()
            .where(MusicEntityDao.Properties.Id.eq(entity.getId()))
            .list();
        if (musicEntityList != null && !musicEntityList.isEmpty()) {
            MusicEntity entity2 = (MusicEntity) musicEntityList.get(0);
            if (!entity2.getIsOldPlay()) {
                entity2.setFenshu(1d);
                entity2.setIsOldPlay(true);
            } else {
                if (add) {
                    entity2.setFenshu(entity2.getFenshu() + 0.2f);
                }
            }
            dao.save(entity2);
        } else {
            if (!entity.getIsOldPlay()) {
                entity.setFenshu(1d);
                entity.setIsOldPlay(true);
            } else {
                if (add) {
                    entity.setFenshu(entity.getFenshu() + 0.2f);
                }
            }
            dao.insertOrReplace(entity);
        }
        return true;
    }

    /**
     * Picks one favorite video track that has been played at least once, with a chance
     * proportional to its score. The filter matches getFeaturedMusic but has no size cap. Null
     * comes back when no track qualifies.
     */
    public MusicEntity pickRandomRecent() {
        List list = MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao()
            .queryBuilder()
            .where(JoinMusicListDao.Properties.LId.eq(DefaultIds.FAVORITE_LIST_ID))
            .orderDesc(JoinMusicListDao.Properties.Sort)
            .list();
        ArrayList<MusicEntity> arrayList = new ArrayList();
        AbstractDao entityDao = MusicApplication.getInstance()
            .getDaoSession()
            .getMusicEntityDao();
        for (int i = 0; i < list.size(); i++) {
            JoinMusicList joinMusicList = (JoinMusicList) list.get(i);
            MusicEntity entity = (MusicEntity) entityDao.load(joinMusicList.getMId());
            if (entity == null) {
                continue;
            }
            if (entity.getIs_mv() == 1 || (!TextUtils.isEmpty(entity.getPic()) && entity.getPic().contains("i.ytimg.com"))) {
                if (entity.getIsOldPlay()) {
                    arrayList.add(0, entity);
                }
            }
        }
        if (arrayList.isEmpty()) return null;
        // Weighted random pick by score
        double f = 0f;
        for (MusicEntity m : arrayList) {
            f += (double) m.getFenshu();
        }
        // r falls in [0, total). Walking the running sums returns the first track whose sum passes
        // r. For example, scores 1.0, 1.2, 1.0 total 3.2, and r = 1.5 stops at the second track,
        // whose running sum is 2.2. If every score is 0, the total is 0, no sum exceeds r, and
        // null is returned.
        double r = Math.random() * f;
        double res = 0f;
        for (MusicEntity m : arrayList) {
            res += m.getFenshu();
            if (r < res) {
                return m;
            }
        }
        return null;
    }

    /**
     * Returns true when the stored track (matched by Id) is linked to the download list, and marks
     * the caller's entity as downloaded. A stored but unlinked track returns false and has both
     * download flags cleared on the caller's entity. A track that is not stored returns false with
     * its flags untouched.
     */
    public boolean checkDownloaded(MusicEntity entity) {
        List list = MusicApplication.getInstance()
            .getDaoSession()
            .getMusicEntityDao()
            .queryBuilder()
            .where(MusicEntityDao.Properties.Id.eq(entity.getId()))
            .list();

        boolean f = false;
        if (list != null && list.size() != 0) {
            Long musicId = ((MusicEntity) list.get(0)).get_id();
            List list2 = MusicApplication.getInstance()
                .getDaoSession()
                .getJoinMusicListDao()
                .queryBuilder()
                .where(JoinMusicListDao.Properties.LId.eq(DefaultIds.DOWNLOAD_LIST_ID),
                JoinMusicListDao.Properties.MId.eq(musicId))
                .list();
            if (list2 == null || list2.size() == 0) {
                f = false;
                entity.setIsDownloadSuccess(f);
                entity.setIsDownload(f);
            } else {
                f = true;
                entity.setIsDownload(f);
            }
        }
        return f;
    }

    /**
     * Adds several songs to one list, walking musicEntityList from last to first, so the first
     * element is handled last and becomes the cover. Each song is stored if new, and songs already
     * in the list are skipped. Before each new link is added, the existing links are renumbered
     * 1..n, as in insertMusic.
     */
    public boolean addMusicListToSongList(SongListEntity songListEntity, List musicEntityList) {
        Long id;
        AbstractDao entityDao = MusicApplication.getInstance()
            .getDaoSession()
            .getMusicEntityDao();
        AbstractDao joinDao = MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao();
        // The length starts from the list's current len and grows by one per new link. For
        // example, a list of 4 given 3 songs, one of them already present, ends at 6.
        int size = songListEntity.getLen();
        for (int i = musicEntityList.size() - 1; i >= 0; i--) {
            MusicEntity musicEntity = (MusicEntity) musicEntityList.get(i);
            List list = entityDao.queryBuilder()
                .where(MusicEntityDao.Properties.Id.eq(musicEntity.getId()))
                .list();
            if (list == null || list.size() == 0) {
                id = entityDao.insertOrReplace(musicEntity);
            } else {
                id = ((MusicEntity) list.get(0)).get_id();
            }
            List list2 = joinDao.queryBuilder()
                .where(JoinMusicListDao.Properties.LId.eq(songListEntity.get_id()),
                JoinMusicListDao.Properties.MId.eq(id))
                .list();
            if (list2 == null || list2.size() == 0) {
                List list3 = MusicApplication.getInstance()
                    .getDaoSession()
                    .getJoinMusicListDao()
                    .queryBuilder()
                    .where(JoinMusicListDao.Properties.LId.eq(songListEntity.get_id()))
                    .orderAsc(JoinMusicListDao.Properties.Sort)
                    .list();
                if (list3 != null && list3.size() > 0) {
                    for (int i2 = 0; i2 < list3.size(); i2++) {
                        JoinMusicList joinMusicList = (JoinMusicList) list3.get(i2);
                        joinMusicList.setSort(i2 + 1);
                    }
                    MusicApplication.getInstance()
                        .getDaoSession()
                        .getJoinMusicListDao()
                        .saveInTx(list3);
                }
                JoinMusicList joinMusicList = new JoinMusicList();
                joinMusicList.setLId(songListEntity.get_id());
                joinMusicList.setMId(id);
                joinDao.insert(joinMusicList);
                if (musicEntity.getIsLocalMusic()) {
                    songListEntity.setPic_uri(musicEntity.getUrl());
                    songListEntity.setPic("");
                } else {
                    songListEntity.setPic(musicEntity.getPic());
                    songListEntity.setPic_uri("");
                }
                size += 1;
            }
        }
        songListEntity.setLen(size);
        songListEntity.resetMusicEntities();
        MusicApplication.getInstance()
            .getDaoSession()
            .getSongListEntityDao()
            .save(songListEntity);
        EventBus.getDefault().post(new MusicEvent(true));
        return true;
    }

    /**
     * Removes a track from the download list and returns false when the caller's _id has no
     * download link. Otherwise it deletes the file named by the track's Id under the download
     * directory, removes the links, and resets the download flags and progress on both the stored
     * row and the caller's entity.
     */
    public boolean deleteDownload(MusicEntity entity) {
        List list = MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao()
            .queryBuilder()
            .where(JoinMusicListDao.Properties.LId.eq(DefaultIds.DOWNLOAD_LIST_ID),
            JoinMusicListDao.Properties.MId.eq(entity.get_id()))
            .list();
        if (list == null || list.size() == 0) return false;

        // downloadFile returns null for a path that resolves outside the download directory. In
        // that case no file is deleted, but the links are still removed.
        File f = downloadFile(DefaultIds.DOWNLOAD_DIR +
            entity.getId());
        if (f != null && f.exists()) {
            f.delete();
        }

        MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao()
            .deleteInTx(list);
        List list2 = MusicApplication.getInstance()
            .getDaoSession()
            .getMusicEntityDao()
            .queryBuilder()
            .where(MusicEntityDao.Properties.Id.eq(entity.getId()))
            .list();
        if (list2 != null && list2.size() > 0) {
            ((MusicEntity) list2.get(0)).setIsDownload(false);
            ((MusicEntity) list2.get(0)).setIsDownloadSuccess(false);
            ((MusicEntity) list2.get(0)).setProgress(null);
            (entity).setIsDownload(false);
            (entity).setIsDownloadSuccess(false);
            (entity).setProgress(null);
            MusicApplication.getInstance()
                .getDaoSession()
                .getMusicEntityDao()
                .save(((MusicEntity) list2.get(0)));
        }
        EventBus.getDefault().post(new DownloadChangedEvent());
        return true;
    }

    /**
     * Deletes a song list and all its links; music rows stay in the store. Both branches do the
     * same work and differ only in the MusicEvent flag: true for LOCAL lists, false for others.
     */
    public boolean removeSongList(SongListEntity songListEntity) {
        if (TextUtils.equals(songListEntity.getType(), "LOCAL")) {
            List list3 = MusicApplication.getInstance()
                .getDaoSession()
                .getJoinMusicListDao()
                .queryBuilder()
                .where(JoinMusicListDao.Properties.LId.eq(songListEntity.get_id()))
                .list();
            MusicApplication.getInstance()
                .getDaoSession()
                .getJoinMusicListDao()
                .deleteInTx(list3);
            MusicApplication.getInstance()
                .getDaoSession()
                .getSongListEntityDao()
                .deleteInTx(songListEntity);
            EventBus.getDefault().post(new MusicEvent(true));
        } else {
            List list3 = MusicApplication.getInstance()
                .getDaoSession()
                .getJoinMusicListDao()
                .queryBuilder()
                .where(JoinMusicListDao.Properties.LId.eq(songListEntity.get_id()))
                .list();
            MusicApplication.getInstance()
                .getDaoSession()
                .getJoinMusicListDao()
                .deleteInTx(list3);
            MusicApplication.getInstance()
                .getDaoSession()
                .getSongListEntityDao()
                .deleteInTx(songListEntity);
            EventBus.getDefault().post(new MusicEvent(false));
        }
        return true;
    }

    /**
     * Uses the same weighted pick as pickRandomRecent, but draws from the recently played list:
     * only played video tracks, with a chance proportional to score. It returns null when none
     * qualify or all scores are 0.
     */
    public MusicEntity pickRandomPlayed() {
        List list = MusicApplication.getInstance()
            .getDaoSession()
            .getJoinMusicListDao()
            .queryBuilder()
            .where(JoinMusicListDao.Properties.LId.eq(DefaultIds.RECENT_LIST_ID))
            .orderDesc(JoinMusicListDao.Properties.Sort)
            .list();
        ArrayList<MusicEntity> arrayList = new ArrayList();
        AbstractDao entityDao = MusicApplication.getInstance()
            .getDaoSession()
            .getMusicEntityDao();
        for (int i = 0; i < list.size(); i++) {
            JoinMusicList joinMusicList = (JoinMusicList) list.get(i);
            MusicEntity entity = (MusicEntity) entityDao.load(joinMusicList.getMId());
            if (entity == null) {
                continue;
            }
            if (entity.getIs_mv() == 1 || (!TextUtils.isEmpty(entity.getPic()) && entity.getPic().contains("i.ytimg.com"))) {
                if (entity.getIsOldPlay()) {
                    arrayList.add(0, entity);
                }
            }
        }
        if (arrayList.isEmpty()) return null;
        // Weighted random pick by score
        double f = 0f;
        for (MusicEntity m : arrayList) {
            f += (double) m.getFenshu();
        }
        double r = Math.random() * f;
        double res = 0f;
        for (MusicEntity m : arrayList) {
            res += m.getFenshu();
            if (r < res) {
                return m;
            }
        }
        return null;
    }

    /**
     * Copies another package's library into this one. The database and its side files come from
     * that package's provider, whose authority is the package name plus .fileProvider2, under the
     * paths db_1 to db_4 followed by this app's package name. For each URI, the type string the
     * provider reports is parsed as the content URI to open. Returns false if the main file cannot
     * be copied or the import step fails.
     */
    public boolean importFromProvider(String packageName, String oldUrl, String newUrl) {

        long timeStart = System.currentTimeMillis();

        // Without the main database file nothing else is imported
        boolean dbCopied = true;
        try {
            // Any exception while resolving or copying the main file sets dbCopied to false, so no
            // side file is fetched and no import is attempted.
            Uri uri1 = Uri.parse("content://" + packageName + ".fileProvider2/" + "db_1" + "/" + MusicApplication.getInstance().getPackageName());
            String type1 = MusicApplication.getInstance().getContentResolver().getType(uri1);
            InputStream is = MusicApplication.getInstance()
                .getContentResolver()
                .openInputStream(Uri.parse(type1));
            File file = new File(
                MusicApplication.getInstance()
                    .getExternalFilesDir(
                        Environment.DIRECTORY_DOWNLOADS)
                    + "/music.db");
            copyToFile(is, file);
        } catch (Exception e) {
            LogUtil.log("===tongbu=error=" + e.getMessage());
            e.printStackTrace();
            dbCopied = false;
        }

        if (dbCopied) {
            try {
                // The -shm, -wal and -journal side files are copied next to music.db under the
                // same base name. Each failure is ignored, so an import can proceed with only the
                // main file.
                Uri uri1 = Uri.parse("content://" + packageName + ".fileProvider2/" + "db_2" + "/" + MusicApplication.getInstance().getPackageName());
                String type = MusicApplication.getInstance().getContentResolver().getType(uri1);
                LogUtil.log("===tongbu=2=" + type);
                InputStream is = MusicApplication.getInstance()
                    .getContentResolver()
                    .openInputStream(Uri.parse(type));


                LogUtil.log("===tongbu=2=1=" + type);

                File file = new File(
                    MusicApplication.getInstance()
                        .getExternalFilesDir(
                            Environment.DIRECTORY_DOWNLOADS)
                        + "/music.db-shm");
                copyToFile(is, file);
            } catch (Exception e) {

            }

            try {
                Uri uri1 = Uri.parse("content://" + packageName + ".fileProvider2/" + "db_3" + "/" + MusicApplication.getInstance().getPackageName());
                String type = MusicApplication.getInstance().getContentResolver().getType(uri1);
                InputStream is = MusicApplication.getInstance()
                    .getContentResolver()
                    .openInputStream(Uri.parse(type));
                File file = new File(
                    MusicApplication.getInstance()
                        .getExternalFilesDir(
                            Environment.DIRECTORY_DOWNLOADS)
                        + "/music.db-wal");
                copyToFile(is, file);
            } catch (Exception e) {

            }

            try {
                Uri uri1 = Uri.parse("content://" + packageName + ".fileProvider2/" + "db_4" + "/" + MusicApplication.getInstance().getPackageName());
                String type = MusicApplication.getInstance().getContentResolver().getType(uri1);
                InputStream is = MusicApplication.getInstance()
                    .getContentResolver()
                    .openInputStream(Uri.parse(type));
                File file = new File(
                    MusicApplication.getInstance()
                        .getExternalFilesDir(
                            Environment.DIRECTORY_DOWNLOADS)
                        + "/music.db-journal");
                copyToFile(is, file);
            } catch (Exception e) {

            }

            // The copied file is opened directly and migrated with DaoHelper for the music, join,
            // song list and VIP tables. The migrate callback creates or drops all tables with its
            // guard flag set, so the file's schema matches the current DAOs before it is read.
            SQLiteDatabase sqLiteDatabase = null;
            try {
                sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(
                    MusicApplication.getInstance()
                        .getExternalFilesDir(
                            Environment.DIRECTORY_DOWNLOADS)
                        + "/music.db", null);

                DaoHelper.migrate(sqLiteDatabase, new
                        DaoHelper.OpenHelperCallback() {
                            @Override
                            public void onCreateAllTables(Database db, boolean ifNotExists) {
                                DaoMaster.createAllTables(db, true);
                            }

                            @Override
                            public void onDropAllTables(Database db, boolean ifExists) {
                                DaoMaster.dropAllTables(db, true);
                            }
                        },
                    MusicEntityDao.class,
                    JoinMusicListDao.class,
                    SongListEntityDao.class,
                    VipEntityDao.class);

                // A second DaoSession over the copied file is the read side; every write goes to
                // the app's own session.
                DaoMaster musicDaoDbMaster = new DaoMaster(sqLiteDatabase);
                DaoSession old = musicDaoDbMaster.newSession();

                List list = old.getVipEntityDao().queryBuilder().list();

                // VIP rows replace existing rows by key, and the first row's time is also stored
                // in preferences under DAO_VIP_TIME1.
                if (list != null && list.size() > 0) {
                    MusicApplication.getInstance()
                        .getDaoSession()
                        .getVipEntityDao()
                        .insertOrReplaceInTx(list);
                    PrefsHelper.putLong(MusicApplication.getInstance(), "DAO_VIP_TIME1",
                        ((VipEntity) list.get(0)).getTime());
                }

                List list2 = old.getSongListEntityDao().queryBuilder().list();
                // When both oldUrl and newUrl are given, every occurrence of oldUrl in a list's
                // long picture and picture is replaced. For example, with oldUrl "a/" and newUrl
                // "b/", the picture "a/x.jpg" becomes "b/x.jpg". The lists are then written with
                // insertOrReplace, keeping their keys.
                if (!TextUtils.isEmpty(oldUrl) && !TextUtils.isEmpty(newUrl)) {
                    for (int i = 0; i < list2.size(); i++) {
                        SongListEntity queryAlbumEntity = (SongListEntity) list2.get(i);
                        String picUri = queryAlbumEntity.getLong_pic();
                        if (!TextUtils.isEmpty(picUri)) {
                            picUri = picUri.replace(oldUrl, newUrl);
                        }
                        queryAlbumEntity.setLong_pic(picUri);
                        String pic = queryAlbumEntity.getPic();
                        if (!TextUtils.isEmpty(pic)) {
                            pic = pic.replace(oldUrl, newUrl);
                        }
                        queryAlbumEntity.setPic(pic);
                    }
                }

                MusicApplication.getInstance()
                    .getDaoSession()
                    .getSongListEntityDao()
                    .insertOrReplaceInTx(list2);
                // Music rows are walked with an iterator so local tracks can be dropped from the
                // list during the walk. Their links are deleted in the copied database first, so
                // the join rows copied later hold no links to tracks that were left behind.
                list = old.getMusicEntityDao().queryBuilder().list();
                LogUtil.log("======size==" + list.size());
                Iterator<MusicEntity> it = list.iterator();
                while (it.hasNext()) {
                    MusicEntity entity = it.next();
                    LogUtil.log("======size1=---=" + entity.getTitle());
                    try {
                        // Local files cannot be carried over, drop them and their list links
                        if (entity.getIsLocalMusic()) {
                            List jj = old.getJoinMusicListDao().queryBuilder().where(JoinMusicListDao.Properties.MId.eq(entity.get_id()))
                                .list();
                            old.getJoinMusicListDao().deleteInTx(jj);
                            LogUtil.log("======size1=000=" + entity.getTitle());
                            it.remove();
                            LogUtil.log("======size1=0300=" + entity.getTitle());
                            continue;
                        }
                    } catch (Exception e) {
                        LogUtil.log("======size1=111=" + e.getMessage());
                    }

                    LogUtil.log("======size1=222=" + entity.getTitle());

                    // Remote tracks get the same oldUrl-to-newUrl rewrite on their url and
                    // picture.
                    if (!TextUtils.isEmpty(oldUrl) && !TextUtils.isEmpty(newUrl)) {
                        String url = entity.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            url = url.replace(oldUrl, newUrl);
                        }
                        entity.setUrl(url);
                        String pic = entity.getPic();
                        if (!TextUtils.isEmpty(pic)) {
                            pic = pic.replace(oldUrl, newUrl);
                        }
                        entity.setPic(pic);
                    }
                }
                LogUtil.log("======size1==" + list.size());
                // Rows are written with insertOrReplace and keep their own keys, so the join rows
                // copied next still point at the matching music and list rows.
                MusicApplication.getInstance()
                    .getDaoSession()
                    .getMusicEntityDao()
                    .insertOrReplaceInTx(list);
                list = old.getJoinMusicListDao().queryBuilder().list();

                MusicApplication.getInstance()
                    .getDaoSession()
                    .getJoinMusicListDao()
                    .insertOrReplaceInTx(list);

                // queryRecents reads this app's session, so it sees the imported downloads only
                // after the music and join rows are written. Successful downloads are copied
                // first, then unfinished ones, each from a provider path named by the track's Id.
                List dList = queryRecents(true);

                // mkdirs ensures the download directory exists before any file is written into it.
                new File(DefaultIds.DOWNLOAD_DIR)
                    .mkdirs();

                for (int i = 0; i < dList.size(); i++) {
                    MusicEntity musicEntity = (MusicEntity) dList.get(i);
                    try {
                        // A path that would leave the download directory gives null and is
                        // skipped. A failed copy is logged, and the loop moves on to the next
                        // track.
                        File file = downloadFile(
                            DefaultIds.DOWNLOAD_DIR
                                + musicEntity.getId());
                        if (file == null) {
                            continue;
                        }
                        Uri uri1 = Uri.parse("content://" + packageName + ".fileProvider2/" + musicEntity.getId() + "/" + MusicApplication.getInstance().getPackageName());
                        String type = MusicApplication.getInstance().getContentResolver().getType(uri1);
                        InputStream is = MusicApplication.getInstance()
                            .getContentResolver()
                            .openInputStream(Uri.parse(type));
                        copyToFile(is, file);
                    } catch (Exception e) {
                        LogUtil.log("===copy_download=error=" + e.getMessage());
                    }
                }

                dList = queryRecents(false);

                for (int i = 0; i < dList.size(); i++) {
                    MusicEntity musicEntity = (MusicEntity) dList.get(i);
                    try {
                        File file = downloadFile(
                            DefaultIds.DOWNLOAD_DIR
                                + musicEntity.getId());
                        if (file == null) {
                            continue;
                        }
                        Uri uri1 = Uri.parse("content://" + packageName + ".fileProvider2/" + musicEntity.getId() + "/" + MusicApplication.getInstance().getPackageName());
                        String type = MusicApplication.getInstance().getContentResolver().getType(uri1);
                        InputStream is = MusicApplication.getInstance()
                            .getContentResolver()
                            .openInputStream(Uri.parse(type));
                        copyToFile(is, file);
                    } catch (Exception e) {
                        LogUtil.log("===copy_download=error=" + e.getMessage());
                    }
                }
            } catch (Exception e) {
                // Any failure during migration or import returns false, even if some rows were
                // already written into the app's store. The finally block closes the copied
                // database either way.
                LogUtil.log("===tongbu=error=" + e.getMessage());
                e.printStackTrace();
                dbCopied = false;
            } finally {
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.close();
                }
            }
        }

        // A run that finishes within 500 ms sleeps a further full 500 ms, so the call always takes
        // at least half a second; a 120 ms run, for example, returns after about 620 ms.
        if (System.currentTimeMillis() - timeStart < 500) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return dbCopied;
    }

    /**
     * Returns the file for path only when its canonical path lies inside the download directory;
     * otherwise, or on an IOException, it returns null. Canonical paths resolve ".." segments
     * before the test. The separator appended to the base stops a sibling such as "dl2/x" from
     * matching a base of "dl".
     */
    private static File downloadFile(String path) {
        try {
            String base = new File(DefaultIds.DOWNLOAD_DIR).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            File file = new File(path);
            return file.getCanonicalPath().startsWith(base) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Streams is into file in 1024-byte chunks, creating or overwriting the file. Both streams are
     * closed again in finally, so a read or write failure still releases them before the
     * IOException reaches the caller; closeQuietly absorbs the repeated close on success.
     */
    private static void copyToFile(InputStream is, File file) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int bt;
            while ((bt = is.read(buf)) != -1) {
                fos.write(buf, 0, bt);
            }
            is.close();
            fos.flush();
            fos.close();
        } finally {
            closeQuietly(is);
            closeQuietly(fos);
        }
    }

    /**
     * Closes c and swallows any IOException; a null argument is ignored.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
