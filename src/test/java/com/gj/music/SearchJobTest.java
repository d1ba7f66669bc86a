package com.gj.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.library.musicplay.greendao.MusicEntity;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;
import com.youtube.youtube.entity.SearchMusicEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The search job through SearchPresenter as the search screen and its result tabs drive it:
 * local results from the app's database, the backend's songs from the
 * stand-in server, and the music api's suggestions and results, whose hidden hosts fail as the
 * code says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MusicApplication.class)
public class SearchJobTest {

    /** Records what the presenter hands to the screen. */
    static class ScreenView implements MusicView {
        List history;
        List results;
        List suggestions;
        SearchMusicEntity online;
        int onlineAnswers;
        List<MusicEntity> tabSongs;
        final List<String> messages = new ArrayList<>();

        public Context getContext() {
            return MusicApplication.getInstance();
        }

        public void showLoading() {
        }

        public void dismissLoading() {
        }

        public void onMessage(String msg) {
            messages.add(msg);
        }

        public <T> LifecycleTransformer<T> bindLifecycle() {
            return RxLifecycle.bind(Observable.never());
        }

        public Scheduler getObserveScheduler() {
            return Schedulers.trampoline();
        }

        @Override
        public void onHistoryLoaded(List data) {
            history = data;
        }

        @Override
        public void onResultsLoaded(List data) {
            results = data;
        }

        @Override
        public void onSuggestionsLoaded(List data) {
            suggestions = data;
        }

        @Override
        public void onMusicSearchResult(SearchMusicEntity result) {
            onlineAnswers++;
            online = result;
        }

        @Override
        public void onMusicLoaded(List<MusicEntity> result) {
            tabSongs = result;
        }
    }

    NetTestSupport net;
    SearchPresenter presenter;
    ScreenView view;

    @Before
    public void setUp() throws Exception {
        // The preferences helper keeps the first SharedPreferences it saw; each test has a new app.
        PrefsHelper.prefs = null;
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        net = NetTestSupport.start();
        presenter = new SearchPresenter(net.component.getStreamingService(), net.component.getOnlineMusicApi());
        view = new ScreenView();
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        net.stop();
        RxJavaPlugins.reset();
    }

    /** The backend calls answer on the HTTP client's own thread; waits for the screen to get them. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    private static MusicEntity saved(String id, String title, String author) {
        MusicEntity music = new MusicEntity();
        music.setId(id);
        music.setTitle(title);
        music.setAuthor(author);
        MusicApplication.getInstance().getDaoSession().getMusicEntityDao().insert(music);
        return music;
    }

    @Test
    public void localResultsAreTheSavedSongsMatchingTitleOrArtist() {
        saved("a1", "Blue Night", "Someone");
        saved("a2", "Morning", "Blue Band");
        saved("a3", "Rain", "Other");
        presenter.loadLocalSearch("blue");
        List<String> ids = new ArrayList<>();
        for (Object o : view.results) {
            ids.add(((MusicEntity) o).getId());
        }
        assertEquals(2, ids.size());
        assertTrue(ids.containsAll(List.of("a1", "a2")));
    }

    @Test
    public void firstTabSongsComeFromTheBackendSearch() throws Exception {
        presenter.loadLocalMusic("blue", false);
        await(() -> view.tabSongs != null);
        assertNotNull(view.tabSongs);
        assertFalse(view.tabSongs.isEmpty());
        for (MusicEntity song : view.tabSongs) {
            assertTrue(song.getTitle(), song.getTitle().toLowerCase().contains("blue"));
            assertNotNull(song.getId());
        }
    }

    @Test
    public void suggestionsAskTheMusicApiWhoseHiddenHostFailsAndAnEmptyTextClearsThem() {
        // The music api's suggestion URL is built from hidden keys: the request fails before it is
        // sent and the screen gets nothing.
        presenter.loadSuggestions("blu");
        assertNull(view.suggestions);
        assertFalse(net.server.requests().toString(), net.server.requests().toString().contains("suggest"));

        presenter.loadSuggestions("");
        assertTrue(view.suggestions.isEmpty());
    }

    @Test
    public void onlineTabsAskTheMusicApiWhoseHiddenHostFails() {
        // Each tab's request ends with no result, so the tab stops its spinner and keeps paging off.
        presenter.searchOnline("blue", "EgWKAQIIAWoKEAMQBBAFEAoQCQ%3D%3D", null, null, false);
        presenter.searchRemote("blue", "page-1", false);
        assertEquals(2, view.onlineAnswers);
        assertNull(view.online);
        assertFalse(net.server.requests().toString(), net.server.requests().toString().contains("search"));
    }
}
