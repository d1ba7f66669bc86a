/*
 * Tests MusicLibraryRepository's database rules for user playlists, favorites, recent plays,
 * downloads and search history, against the DaoSession held by MusicApplication under Robolectric.
 * Each test builds unsaved songs with the song helper, calls the repository, then checks the
 * stored rows directly through DAO queries. reloadList clears the session first, so the values it
 * returns come from the database and not from entity objects already in memory. A Repository
 * subclass is used whose resolvePlaybackSource throws, so any test that reaches playback
 * resolution fails at once.
 */
package com.gj.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.library.musicplay.GoodEntity;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.library.musicplay.greendao.SongListEntity;
import com.youtube.youtube.entity.DataCenterEntity;
import com.youtube.youtube.entity.IpEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * The database rules the playlist, favorites, recents, downloads and search-history jobs rest on,
 * run through MusicLibraryRepository against the database MusicApplication opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MusicApplication.class)
public class MusicLibraryRepositoryTest {

    /** The repository's own rules; only the backend report (not used here) is left out. */
    private static class Repository extends MusicLibraryRepository {
        Repository() {
            super(MusicApplication.getInstance(), null);
        }

        @Override
        public Observable resolvePlaybackSource(String id, String url, String size, String name,
                String picUrl, int type, int duration, int index, GoodEntity goodEntity, IpEntity iOP,
                IpEntity iOP2, IpEntity iOP3, DataCenterEntity dataCenterBean, Location location,
                boolean useToken, int flag) {
            // Any test path that tries to resolve a playable source fails here with this
            // exception.
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Both fields are rebuilt in setUp for each test. The tests rely on session being the same
     * DaoSession the repository writes to, so direct queries see its rows.
     */
    private MusicLibraryRepository repository;
    private DaoSession session;

    @Before
    public void setUp() {
        repository = new Repository();
        session = MusicApplication.getInstance().getDaoSession();
    }

    /**
     * Builds an unsaved entity with only an id, a title and a cover. The cover ends in the id, so
     * cover assertions can tell which song supplied it.
     */
    private static MusicEntity song(String id) {
        MusicEntity music = new MusicEntity();
        music.setId(id);
        music.setTitle("title " + id);
        music.setPic("http://127.0.0.1/pic/" + id + ".jpg");
        return music;
    }

    /**
     * Maps a raw result list to song ids in their order. It throws ClassCastException if any
     * element is not a MusicEntity.
     */
    private static List<String> ids(List list) {
        List<String> ids = new ArrayList<>();
        for (Object o : list) {
            ids.add(((MusicEntity) o).getId());
        }
        return ids;
    }

    /**
     * Counts link rows for one list id. This works for user playlists and for the fixed list ids
     * in DefaultIds alike.
     */
    private long joinRows(long listId) {
        return session.getJoinMusicListDao().queryBuilder()
                .where(JoinMusicListDao.Properties.LId.eq(listId)).count();
    }

    /**
     * Clearing the identity cache before loading makes the entity reflect the stored columns, not
     * fields already set on the object the test holds. It returns null once the row has been
     * deleted.
     */
    private SongListEntity reloadList(Long id) {
        session.clear();
        return (SongListEntity) session.getSongListEntityDao().load(id);
    }

    /**
     * Gym is created second yet comes back first, so lists are returned newest first. Exactly two
     * come back, so only lists made through createLocalSongList are listed.
     */
    @Test
    public void newPlaylistsComeFirstAndFixedListsAreNotUserPlaylists() {
        repository.createLocalSongList("Road");
        SongListEntity gym = repository.createLocalSongList("Gym");

        List lists = repository.getLocalSongLists();
        assertEquals(2, lists.size());
        assertEquals("Gym", ((SongListEntity) lists.get(0)).getName());
        assertEquals("Road", ((SongListEntity) lists.get(1)).getName());
        // The type is read after reloadList, so the LOCAL marker must be written to the row, not
        // just set on the object.
        assertEquals("LOCAL", reloadList(gym.get_id()).getType());
    }

    @Test
    public void songsAddedToPlaylistAreListedNewestFirstOnceEach() {
        SongListEntity list = repository.createLocalSongList("Road");
        repository.insertMusic(list, song("a"));
        repository.insertMusic(list, song("b"));
        repository.insertMusic(list, song("c"));
        // The same song again, as a new object: no second row, no second link.
        repository.insertMusic(list, song("a"));

        // Inserting a, b, c comes back as c, b, a. The repeated a keeps its old place rather than
        // moving to the front, which would have given a, c, b.
        assertEquals(Arrays.asList("c", "b", "a"), ids(repository.queryList(list.get_id(), 0)));
        assertEquals(3, joinRows(list.get_id()));
        // Only one library row has id a, so songs are matched by their id field, not by object
        // identity.
        assertEquals(1, session.getMusicEntityDao().queryBuilder()
                .where(MusicEntityDao.Properties.Id.eq("a")).count());
        SongListEntity stored = reloadList(list.get_id());
        // len counts the linked songs (3, not 4), and the cover follows the newest song, c.
        assertEquals(3, stored.getLen());
        assertEquals("http://127.0.0.1/pic/c.jpg", stored.getPic());
    }

    @Test
    public void reorderKeepsTheGivenOrderAndTheFirstSongGivesTheCover() {
        SongListEntity list = repository.createLocalSongList("Road");
        for (String id : new String[]{"a", "b", "c"}) {
            repository.insertMusic(list, song(id));
        }
        List shown = repository.queryList(list.get_id(), 0);
        MusicEntity c = (MusicEntity) shown.get(0);
        MusicEntity b = (MusicEntity) shown.get(1);
        MusicEntity a = (MusicEntity) shown.get(2);

        // The given order a, c, b fully replaces the newest-first order c, b, a.
        repository.reorderSongList(list, Arrays.asList(a, c, b));

        assertEquals(Arrays.asList("a", "c", "b"), ids(repository.queryList(list.get_id(), 0)));
        // After the reorder the cover comes from the first song of the new order, a, not from c,
        // the most recently added.
        assertEquals("http://127.0.0.1/pic/a.jpg", reloadList(list.get_id()).getPic());
    }

    @Test
    public void removingASongUnlinksItOnlyAndMovesTheCover() {
        SongListEntity list = repository.createLocalSongList("Road");
        for (String id : new String[]{"a", "b", "c"}) {
            repository.insertMusic(list, song(id));
        }
        List shown = repository.queryList(list.get_id(), 0);
        MusicEntity c = (MusicEntity) shown.get(0);

        // c is the newest song and so supplies the cover. Removing it leaves b, a, and the cover
        // moves to b, the new first song.
        repository.removeMusicFromSongList(list, c);

        assertEquals(Arrays.asList("b", "a"), ids(repository.queryList(list.get_id(), 0)));
        SongListEntity stored = reloadList(list.get_id());
        assertEquals(2, stored.getLen());
        assertEquals("http://127.0.0.1/pic/b.jpg", stored.getPic());
        // The song itself stays in the library.
        assertEquals(1, session.getMusicEntityDao().queryBuilder()
                .where(MusicEntityDao.Properties.Id.eq("c")).count());

        for (Object o : repository.queryList(list.get_id(), 0)) {
            repository.removeMusicFromSongList(list, (MusicEntity) o);
        }
        stored = reloadList(list.get_id());
        // With no songs left, len is 0 and both cover fields are emptied rather than left pointing
        // at the last removed song.
        assertEquals(0, stored.getLen());
        assertEquals("", stored.getPic());
        assertEquals("", stored.getPic_uri());
    }

    @Test
    public void deletingAPlaylistRemovesItAndItsLinksButNotTheSongs() {
        SongListEntity road = repository.createLocalSongList("Road");
        SongListEntity gym = repository.createLocalSongList("Gym");
        repository.insertMusic(road, song("a"));
        repository.insertMusic(road, song("b"));
        repository.insertMusic(gym, song("a"));

        // a is linked to both lists. Deleting road must keep gym's link to a and both library
        // rows.
        repository.removeSongList(road);

        assertNull(reloadList(road.get_id()));
        assertEquals(0, joinRows(road.get_id()));
        assertEquals(Arrays.asList("a"), ids(repository.queryList(gym.get_id(), 0)));
        // Two library rows remain (a and b); only the list row and its links are removed.
        assertEquals(2, session.getMusicEntityDao().count());
        assertEquals(1, repository.getLocalSongLists().size());
    }

    @Test
    public void downloadedQuerySplitsFinishedFromUnfinishedDownloads() {
        MusicEntity a = song("a");
        MusicEntity b = song("b");
        // The flag sorts entries: true for a finished download, false for one still running.
        // queryRecents(true) and queryRecents(false) read these two sides.
        repository.markDownloaded(a, true);
        repository.markDownloaded(b, false);

        assertEquals(Arrays.asList("a"), ids(repository.queryRecents(true)));
        assertEquals(Arrays.asList("b"), ids(repository.queryRecents(false)));

        repository.markDownloaded(b, true);
        // Marking b finished moves it to the finished side ahead of a, so that side is ordered
        // newest first.
        assertEquals(Arrays.asList("b", "a"), ids(repository.queryRecents(true)));
        assertTrue(repository.queryRecents(false).isEmpty());
        // Both songs hang off the one download list with two link rows in all, so b's earlier
        // unfinished mark did not leave a second link.
        assertEquals(2, joinRows(DefaultIds.DOWNLOAD_LIST_ID));

        // deleteDownload unlinks a and clears both of its download flags. It keeps the library
        // row, since loading by a's key still returns it.
        repository.deleteDownload(a);
        assertEquals(Arrays.asList("b"), ids(repository.queryRecents(true)));
        session.clear();
        MusicEntity storedA = session.getMusicEntityDao().load(a.get_id());
        assertFalse(storedA.getIsDownload());
        assertFalse(storedA.getIsDownloadSuccess());
        // checkDownloaded is given new objects, so it must find the stored song by its id.
        assertTrue(repository.checkDownloaded(song("b")));
        assertFalse(repository.checkDownloaded(song("a")));
    }

    @Test
    public void favoriteTogglesOnAndOff() {
        MusicEntity a = song("a");
        // A song that has never been stored is not a favorite.
        assertFalse(repository.isFavorite(a));

        // toggleFavorite returns the new state: true after adding and false after removing.
        assertTrue(repository.toggleFavorite(a));
        assertTrue(repository.isFavorite(song("a")));
        assertEquals(Arrays.asList("a"), ids(repository.queryList(DefaultIds.FAVORITE_LIST_ID, 0)));

        assertFalse(repository.toggleFavorite(song("a")));
        assertFalse(repository.isFavorite(song("a")));
        // Removing a favorite leaves no link row in the favorite list.
        assertEquals(0, joinRows(DefaultIds.FAVORITE_LIST_ID));
    }

    @Test
    public void playsAreCountedPerDayAndRecentsKeepAtMostOneHundredSongs() {
        repository.recordPlay(song("a"));
        repository.recordPlay(song("a"));
        session.clear();
        MusicEntity a = session.getMusicEntityDao().queryBuilder()
                .where(MusicEntityDao.Properties.Id.eq("a")).unique();
        // Per-day counts are keyed by the year and the day of the year, joined with an underscore
        // (for the 45th day the key ends in _45). Two plays of a today give 2.
        Calendar now = Calendar.getInstance();
        String today = now.get(Calendar.YEAR) + "_" + now.get(Calendar.DAY_OF_YEAR);
        assertEquals(Integer.valueOf(2), a.getDaysPlayCount().get(today));
        // Repeated plays of the same song keep a single link in the recent list.
        assertEquals(1, joinRows(DefaultIds.RECENT_LIST_ID));

        // 101 distinct songs have now been played; the list is capped at 100.
        for (int i = 0; i < 100; i++) {
            repository.recordPlay(song("s" + i));
        }
        assertEquals(100, joinRows(DefaultIds.RECENT_LIST_ID));
        // The oldest play ("a") is the one dropped.
        assertEquals(0, session.getJoinMusicListDao().queryBuilder()
                .where(JoinMusicListDao.Properties.LId.eq(DefaultIds.RECENT_LIST_ID),
                        JoinMusicListDao.Properties.MId.eq(a.get_id())).count());
    }

    @Test
    public void searchHistoryKeepsSevenEntriesWithoutDuplicates() {
        // Adding x a second time adds no row, so the count is 2, not 3.
        repository.addSearchHistory("x");
        repository.addSearchHistory("y");
        repository.addSearchHistory("x");
        assertEquals(2, session.getHistoryEntityDao().count());

        // 2 existing queries plus 9 new distinct ones make 11. Only 7 remain both in getHistory
        // and in the table, so trimming deletes rows rather than just hiding them.
        for (int i = 0; i < 9; i++) {
            repository.addSearchHistory("query " + i);
        }
        assertEquals(7, repository.getHistory().size());
        assertEquals(7, session.getHistoryEntityDao().count());
    }

    @Test
    public void importFromAnAppThatSharesNoDatabaseReportsFailure() {
        // For a package name that no installed app provides, the result is false and no exception
        // is thrown.
        assertFalse(repository.importFromProvider("com.example.absent", null, null));
    }
}
