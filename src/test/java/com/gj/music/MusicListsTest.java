/*
 * Drives ListPresenter's four list loads against a real StreamingService and records what reaches
 * a stub view. setUp swaps RxJava's io scheduler for trampoline and the view observes on
 * trampoline too, so loads run on the calling thread. Idling the main looper in loadedIds then
 * delivers anything posted there before the assertions read it. The service is set as the
 * application's stateHolder before the presenter is attached. tearDown resets the Rx plugins so
 * later tests get normal schedulers.
 */
package com.gj.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.MediaStore;

import com.gj.host.MediaStoreProvider;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The four lists of the "my music" screen (MusicActivity), through its presenter ListPresenter:
 * mode 1 the default list with the count of running downloads (which shows the downloads
 * button), mode 2 finished downloads, mode 3 the device's audio read from the media store
 * (MusicIndex), mode 4 downloads in progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MusicApplication.class)
public class MusicListsTest {

    /**
     * Keeps the last loaded list. onFailed's code is stored in count, which is how
     * loadTrackCount(true) delivers the number of running downloads. count starts at -1, so an
     * unset value shows up.
     */
    static class Screen implements ResultListener2 {
        List loaded;
        int count = -1;

        @Override public void onLoaded(List data) { loaded = data; }
        @Override public void onFailed(int code) { count = code; }
        @Override public Context getContext() { return MusicApplication.getInstance(); }
        @Override public void showLoading() { }
        @Override public void dismissLoading() { }
        @Override public void onMessage(String msg) { }
        /**
         * Binds to an observable that never emits, so the lifecycle never cuts a stream short
         * during a test.
         */
        @Override public <T> LifecycleTransformer<T> bindLifecycle() { return RxLifecycle.bind(Observable.never()); }
        /**
         * Trampoline delivers results at once on the current thread.
         */
        @Override public Scheduler getObserveScheduler() { return Schedulers.trampoline(); }
    }

    private StreamingService repository;
    private Screen screen;
    private ListPresenter presenter;

    @Before
    public void setUp() {
        // Makes work scheduled on Schedulers.io() run inline, so each load finishes before the
        // test goes on.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        MusicApplication app = MusicApplication.getInstance();
        repository = new StreamingService(app, null, null);
        // Code that reaches the service through the application then uses this same instance.
        app.stateHolder = repository;
        screen = new Screen();
        presenter = new ListPresenter(repository, null);
        presenter.attachView(screen);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Builds an unsaved entity identified by its id. Building the same id again refers to the same
     * stored song.
     */
    private static MusicEntity song(String id) {
        MusicEntity music = new MusicEntity();
        music.setId(id);
        music.setTitle("title " + id);
        music.setPic("http://127.0.0.1/pic/" + id + ".jpg");
        return music;
    }

    /** Results come back on the main thread, as on the screen. */
    private List<String> loadedIds() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> ids = new ArrayList<>();
        for (Object o : screen.loaded) {
            ids.add(((MusicEntity) o).getId());
        }
        return ids;
    }

    @Test
    public void defaultListAndDownloads() {
        SongListEntity defaultList = new SongListEntity();
        defaultList.set_id(DefaultIds.FAVORITE_LIST_ID);
        // A list object carrying only the favorite id is enough for insertMusic to link songs to
        // that fixed list.
        repository.insertMusic(defaultList, song("f1"));
        repository.insertMusic(defaultList, song("f2"));
        repository.markDownloaded(song("done"), true);
        repository.markDownloaded(song("running1"), false);
        repository.markDownloaded(song("running2"), false);

        presenter.loadTracks();                 // mode 1
        // Favorites come back newest first: f2 before f1.
        assertEquals(Arrays.asList("f2", "f1"), loadedIds());
        presenter.loadTrackCount(true);         // mode 1's downloads button
        shadowOf(Looper.getMainLooper()).idle();
        // The two unfinished downloads give a count of 2; the finished one is not counted.
        assertEquals(2, screen.count);

        presenter.loadLyrics();                 // mode 2
        assertEquals(Collections.singletonList("done"), loadedIds());

        presenter.loadTrackCount(false);        // mode 4
        assertEquals(Arrays.asList("running2", "running1"), loadedIds());

        // A finished download moves from mode 4 to mode 2.
        repository.markDownloaded(song("running1"), true);
        presenter.loadTrackCount(false);
        // Once running1 is finished, the unfinished side keeps only running2, and the finished
        // side lists running1 ahead of done.
        assertEquals(Collections.singletonList("running2"), loadedIds());
        presenter.loadLyrics();
        assertEquals(Arrays.asList("running1", "done"), loadedIds());
    }

    @Test
    public void deviceAudioFromTheMediaStore() throws Exception {
        MusicApplication app = MusicApplication.getInstance();
        // Registers MediaStoreProvider under the media store authority, so media store queries
        // reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        File file = new File(app.getCacheDir(), "walk.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes 44 zero bytes, so the file exists with content before it is registered.
            out.write(new byte[44]);
        }
        MediaStoreProvider.addAudio(app, file, "Evening Walk", "Local Band", "Home Tapes", 61000L);

        // The app is told the media store changed (as MainActivity does once storage is granted).
        app.onMediaStoreChanged();
        shadowOf(Looper.getMainLooper()).idle();

        // Mode 3 reads the entry indexed after the change notice. Title, author and the 61000 ms
        // duration come through unchanged, and the url is built on the external audio content URI.
        presenter.showEmptyState();             // mode 3
        assertEquals(1, screen.loaded.size());
        MusicEntity entity = (MusicEntity) screen.loaded.get(0);
        assertEquals("Evening Walk", entity.getTitle());
        assertEquals("Local Band", entity.getAuthor());
        assertEquals(61000L, entity.getDuration());
        assertTrue(entity.getIsLocalMusic());
        assertTrue(entity.getUrl().startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()));
    }
}
