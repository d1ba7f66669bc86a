/*
 * Runs the playlist jobs end to end over the app's database: CreatePlaylistDialog creates and
 * renames playlists, SonglistPresenter2 lists playlists and adds songs, SonglistPresenter loads
 * and reorders a playlist's songs, and MusicListPresenter removes songs and deletes playlists. All
 * presenters report into one Screen recorder, and the tests read its fields right after each call.
 * That works only because setUp puts IO work and observation on the trampoline scheduler, so every
 * job finishes inside the call that starts it. The lookup helpers reload through a presenter on
 * each use, so what they return is the current database state.
 */
package com.gj.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The playlist jobs of the playlists screen, the playlist detail and the name dialog, run through
 * their presenters (SonglistPresenter2, SonglistPresenter) and CreatePlaylistDialog over the
 * app's database. IO work runs in place so each job has finished when the call returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MusicApplication.class)
public class PlaylistJobsTest {

    /** The screens' side (and the action sheet's): what the presenters hand back. */
    static class Screen implements SonglistView2, SonglistView, ListRefreshable {
        /**
         * Holds the last list given to showList. It is a raw List because showList is untyped, and
         * the helpers cast each item to SongListEntity.
         */
        List lists;
        List<MusicEntity> songs;
        /**
         * Counts onError calls. The add jobs report through it, so each addMusic or addMusicList
         * call raises it by one: 1 after the first add, 2 after the group add.
         */
        int results;
        /**
         * Counts refresh calls from the action sheet, one per remove or delete (1, then 2).
         */
        int refreshes;

        @Override public void refresh() { refreshes++; }
        @Override public void onError() { results++; }
        @Override public void showList(List dataList) { lists = dataList; }
        @Override public void showSongs(List<MusicEntity> songList) { songs = songList; }
        @Override public Context getContext() { return MusicApplication.getInstance(); }
        @Override public void showLoading() { }
        @Override public void dismissLoading() { }
        @Override public void onMessage(String msg) { }
        /**
         * Binding to Observable.never() means the lifecycle never ends, so no job's subscription
         * is cut off during a test.
         */
        @Override public <T> LifecycleTransformer<T> bindLifecycle() { return RxLifecycle.bind(Observable.never()); }
        /**
         * The trampoline delivers each result on the calling thread, so the recorder fields are
         * already set when a presenter call returns.
         */
        @Override public Scheduler getObserveScheduler() { return Schedulers.trampoline(); }
    }

    private Screen screen;
    private SonglistPresenter2 playlists;
    private SonglistPresenter detail;
    private Activity activity;

    @Before
    public void setUp() {
        // Must be set before any job runs, so that work subscribed on the IO scheduler runs inline
        // rather than on a pool thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        MusicApplication app = MusicApplication.getInstance();
        // Each test gets a fresh StreamingService. The presenters, and the sheet built in a test,
        // all take this same instance from app.stateHolder.
        app.stateHolder = new StreamingService(app, null, null);
        screen = new Screen();
        playlists = new SonglistPresenter2((StreamingService) app.stateHolder, null);
        playlists.attachView(screen);
        detail = new SonglistPresenter((StreamingService) app.stateHolder, null);
        detail.attachView(screen);
        // Gives CreatePlaylistDialog a real, resumed activity to show in.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so later test classes do not inherit the trampoline.
        RxJavaPlugins.reset();
    }

    private static MusicEntity song(String id) {
        MusicEntity music = new MusicEntity();
        music.setId(id);
        music.setTitle("title " + id);
        music.setAuthor("artist " + id);
        music.setPic("http://127.0.0.1/pic/" + id + ".jpg");
        return music;
    }

    /**
     * A null list makes the dialog create a playlist, and a given list makes it rename that one.
     * Every confirm must close the dialog, including blank names.
     */
    private void nameDialog(SongListEntity list, String name) {
        CreatePlaylistDialog dialog = new CreatePlaylistDialog(activity);
        dialog.showDialog(list);
        ((EditText) dialog.findViewById(ViewIds.nameInput)).setText(name);
        dialog.findViewById(ViewIds.confirmButton).performClick();
        assertFalse(dialog.isShowing());
    }

    private List<String> listNames() {
        // Reloads first, because screen.lists otherwise still holds whatever the last load
        // returned.
        playlists.loadData();
        List<String> names = new ArrayList<>();
        for (Object o : screen.lists) {
            names.add(((SongListEntity) o).getName());
        }
        return names;
    }

    /**
     * Returns the first playlist with that exact name. If there is none it throws AssertionError,
     * so the test fails with the missing name.
     */
    private SongListEntity list(String name) {
        playlists.loadData();
        for (Object o : screen.lists) {
            if (name.equals(((SongListEntity) o).getName())) return (SongListEntity) o;
        }
        throw new AssertionError("no playlist " + name);
    }

    private List<String> songIds(SongListEntity list) {
        detail.loadSongs(list);
        List<String> ids = new ArrayList<>();
        for (MusicEntity m : screen.songs) {
            ids.add(m.getId());
        }
        return ids;
    }

    @Test
    public void actionSheetRemovesASongAndDeletesAPlaylist() {
        nameDialog(null, "Keep");
        nameDialog(null, "Gone");
        SongListEntity keep = list("Keep");
        playlists.addMusicList(Arrays.asList(song("k1"), song("k2")), keep);
        playlists.addMusic(song("g1"), list("Gone"));
        MusicListPresenter sheet = new MusicListPresenter((StreamingService) MusicApplication.getInstance().stateHolder, null);
        sheet.attachView(screen);

        // "Remove from this list" in a playlist detail (sheet mode 3).
        sheet.removeMusicFromSongList(songsOf(keep).get(0), keep);
        assertEquals(1, screen.refreshes);
        assertEquals(Collections.singletonList("k2"), songIds(keep));

        // "Delete playlist" (sheet mode 5, after the confirm dialog).
        sheet.deleteSongList(list("Gone"));
        assertEquals(2, screen.refreshes);
        assertEquals(Collections.singletonList("Keep"), listNames());
        assertEquals(Collections.singletonList("k2"), songIds(keep));
    }

    /**
     * Returns the recorder's list itself, which the next load replaces. Callers that keep it must
     * copy it first.
     */
    private List<MusicEntity> songsOf(SongListEntity list) {
        detail.loadSongs(list);
        return screen.songs;
    }

    @Test
    public void createRenameAndEmptyName() {
        // The newest playlist comes first; the name is trimmed.
        nameDialog(null, "Road");
        // Newest first, so "Night" (trimmed) comes before "Road".
        nameDialog(null, "  Night  ");
        assertEquals(Arrays.asList("Night", "Road"), listNames());

        // An empty (or blank) name creates and renames nothing; the dialog still closes.
        nameDialog(null, "");
        nameDialog(null, "   ");
        // Renaming to an empty name leaves "Road" as it was.
        nameDialog(list("Road"), "");
        assertEquals(Arrays.asList("Night", "Road"), listNames());

        nameDialog(list("Road"), "Trip");
        assertEquals(Arrays.asList("Night", "Trip"), listNames());
    }

    @Test
    public void addOneAddManyAndReorder() {
        nameDialog(null, "A");
        nameDialog(null, "B");
        SongListEntity a = list("A");

        playlists.addMusic(song("s1"), a);
        assertEquals(1, screen.results);
        assertEquals(Collections.singletonList("s1"), songIds(a));

        // Added songs go on top, a group in its own order.
        playlists.addMusicList(Arrays.asList(song("s2"), song("s3")), a);
        assertEquals(2, screen.results);
        assertEquals(Arrays.asList("s2", "s3", "s1"), songIds(a));
        // Adding a song that is already in the list keeps one copy.
        playlists.addMusic(song("s2"), a);
        // s2 is already present, so the count stays at three.
        assertEquals(3, songIds(a).size());
        assertTrue(songIds(list("B")).isEmpty());

        // Songs: the dragged order is saved and read back.
        List<MusicEntity> dragged = new ArrayList<>(songsOf(a));
        Collections.reverse(dragged);
        detail.saveSongOrder(dragged, a);
        // s2, s3, s1 reversed is s1, s3, s2, and this order must survive a reload.
        assertEquals(Arrays.asList("s1", "s3", "s2"), songIds(a));

        // Playlists: likewise.
        playlists.loadData();
        // The lists arrive newest first (B, A). Reversed and saved, they must read back as A, B.
        List draggedLists = new ArrayList(screen.lists);
        Collections.reverse(draggedLists);
        playlists.saveSortOrder(draggedLists);
        assertEquals(Arrays.asList("A", "B"), listNames());
    }
}
