package com.gj.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.gj.mu.ye.VipAndPlayerScreensTest.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.gj.mu.ye.SousuoActivity;
import com.gj.mu.ye.custom.PlayerView;
import com.library.musicplay.greendao.HistoryEntity;
import com.library.musicplay.greendao.MusicEntity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.superbtools.free.online.offline.music.player.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.gj.host.StartApp;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The search screen's rules as the user meets them: an empty query is refused with the tip, a
 * search shows the results and keeps the query in the history, a long press deletes a history row;
 * a song of the first result tab (the backend's songs) plays in the music service when tapped or
 * with "play all"; with play_dialog on, a tapped local result opens the play popup, whose play
 * action plays it. A search also starts from the keyboard's search action, a history tap and a
 * pull-to-refresh; "more" on a result opens the song action sheet; a search with no match shows the
 * empty view; back with no suggestions shown closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    static StandInServer server;
    MusicPlayService.PlayerBinder played;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(ConfigTask.SERVER_PROPERTY, server.baseUrl());
    }

    @Before
    public void setUp() throws Exception {
        // The preferences helper keeps the first SharedPreferences it saw; each test has a new app.
        PrefsHelper.prefs = null;
        DownloadCache.downloadCache = null;
        DownloadCache.dataSourceFactory = null;
        DownloadCache.cacheDirectory = null;
        DownloadCache.databaseProvider = null;
        // The screens bind the music and download services, as the system would answer.
        StartApp.startServices(RuntimeEnvironment.getApplication());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ConfigTask.SERVER_PROPERTY);
    }

    private static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Test
    public void emptyQueryShowsTheTipAndSearchesNothing() {
        SousuoActivity search = Robolectric.buildActivity(SousuoActivity.class).setup().get();
        search.binding.searchInput.setText("");
        search.binding.backImage.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(search.getString(StyleIds2.searchEmptyTip), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, search.binding.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, search.binding.firstList.getVisibility());
    }

    @Test
    public void aSearchIsKeptInTheHistoryAndALongPressDeletesIt() {
        SousuoActivity search = Robolectric.buildActivity(SousuoActivity.class).setup().get();
        search.binding.searchInput.setText("blue");
        search.binding.backImage.performClick();
        settle();
        assertEquals(View.VISIBLE, search.binding.contentLayout.getVisibility());

        SousuoActivity again = Robolectric.buildActivity(SousuoActivity.class).setup().get();
        settle();
        assertEquals("blue", ((HistoryEntity) again.historyAdapter.getItem(0)).getData());
        int rows = again.historyAdapter.getItemCount();
        again.binding.firstList.measure(0, 0);
        again.binding.firstList.layout(0, 0, 1000, 1000);
        again.binding.firstList.getChildAt(0).performLongClick();
        settle();
        assertEquals(rows - 1, again.historyAdapter.getItemCount());
        assertTrue(MusicApplication.getInstance().getStateHolder().getHistory().isEmpty());
    }

    /** Waits until the music service plays; its player is released after the test. */
    void waitPlaying(SousuoActivity search) throws Exception {
        waitUntil("playing", () -> search.musicBinder.getCurrentMusic() != null && search.musicBinder.isPlayingNow());
        played = search.musicBinder;
    }

    @After
    public void releasePlayer() {
        // A player left running would report to the next test's services.
        if (played != null) {
            played.getPlayer().release();
        }
    }

    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    static List<String> ids(List songs) {
        List<String> ids = new ArrayList<>();
        for (Object song : songs) {
            ids.add(((MusicEntity) song).getId());
        }
        return ids;
    }

    /** Searches "blue" from the search button and waits for the first tab's songs. */
    static SearchResultFragment firstTabFor(SousuoActivity search) throws Exception {
        search.binding.searchInput.setText("blue");
        search.binding.backImage.performClick();
        SearchResultFragment tab = search.allResultFragment;
        waitUntil("first tab songs", () -> tab.musicAdapter != null && tab.musicAdapter.getData().size() > 0);
        assertEquals(List.of("sa1blueSky0", "sa6blueHour"), ids(tab.musicAdapter.getData()));
        // The screen binds the music service on its own; taps come once it is connected.
        waitUntil("music service bound", () -> search.musicBinder != null);
        return tab;
    }

    @Test
    public void aFirstTabSongTappedPlaysInTheMusicService() throws Exception {
        SousuoActivity search = Robolectric.buildActivity(SousuoActivity.class).setup().get();
        SearchResultFragment tab = firstTabFor(search);
        layOut(tab.binding.recyclerView);
        tab.binding.recyclerView.getChildAt(1).performClick();
        waitPlaying(search);
        assertEquals("sa6blueHour", search.musicBinder.getCurrentMusic().getId());
        // The screen's mini player shows the song.
        PlayerView mini = (PlayerView) search.playerView;
        assertNotNull("no mini player", mini);
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertEquals(search.musicBinder.getCurrentMusic().getTitle(), mini.titleText.getText().toString());
    }

    @Test
    public void playAllPlaysTheFirstTabsSongsFromTheFirst() throws Exception {
        SousuoActivity search = Robolectric.buildActivity(SousuoActivity.class).setup().get();
        SearchResultFragment tab = firstTabFor(search);
        tab.binding.btnPlayAll.performClick();
        waitPlaying(search);
        assertEquals(ids(tab.musicAdapter.getData()), ids(search.musicBinder.getPlayList()));
    }

    @Test
    public void withPlayDialogOnALocalResultOpensThePlayPopupWhosePlayActionPlaysIt() throws Exception {
        MusicEntity saved = new MusicEntity();
        saved.setId("sa2cityRain");
        saved.setTitle("City Rain");
        saved.setAuthor("Nora Vale");
        saved.setUrl(server.baseUrl().replaceAll("/+$", "") + "/audio/sa2cityRain.wav");
        MusicApplication.getInstance().getDaoSession().getMusicEntityDao().insert(saved);
        SousuoActivity search = Robolectric.buildActivity(SousuoActivity.class).setup().get();
        search.binding.searchInput.setText("rain");
        search.binding.backImage.performClick();
        waitUntil("local result", () -> search.musicAdapter.getData().size() == 1 && search.musicBinder != null);
        assertTrue(AdManager3.getConfigBoolean("play_dialog"));

        layOut(search.binding.secondList);
        search.binding.secondList.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(search.playDialog);
        assertTrue(search.playDialog.isShowing());
        assertTrue(search.musicBinder.getCurrentMusic() == null);

        search.playDialog.getContentView().findViewById(R.id.a1o).performClick();
        // Runs the click debouncer's re-enable too, which the next test's popup clicks need.
        shadowOf(Looper.getMainLooper()).idle();
        waitPlaying(search);
        assertEquals("sa2cityRain", search.musicBinder.getCurrentMusic().getId());
    }

    /** Waits until the first tab shows exactly these songs. */
    static void waitFirstTab(SousuoActivity search, List<String> songIds) throws Exception {
        SearchResultFragment tab = search.allResultFragment;
        waitUntil("first tab " + songIds, () -> tab.musicAdapter != null && ids(tab.musicAdapter.getData()).equals(songIds));
    }

    @Test
    public void theKeyboardActionAHistoryTapAndPullToRefreshEachSearchTheirKeyword() throws Exception {
        SousuoActivity search = Robolectric.buildActivity(SousuoActivity.class).setup().get();
        search.binding.searchInput.setText("rain");
        search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFirstTab(search, List.of("sa2cityRain"));
        assertEquals(View.VISIBLE, search.binding.contentLayout.getVisibility());

        // Pull-to-refresh searches the input's text again.
        search.binding.searchInput.setText("slow");
        search.binding.refreshLayout.autoRefresh();
        waitFirstTab(search, List.of("sa5slowDanc"));

        // A new screen lists both keywords; tapping "rain" searches it.
        SousuoActivity again = Robolectric.buildActivity(SousuoActivity.class).setup().get();
        settle();
        layOut(again.binding.firstList);
        int row = -1;
        for (int i = 0; i < again.historyAdapter.getItemCount(); i++) {
            if ("rain".equals(((HistoryEntity) again.historyAdapter.getItem(i)).getData())) {
                row = i;
            }
        }
        assertEquals(2, again.historyAdapter.getItemCount());
        again.binding.firstList.getChildAt(row).performClick();
        assertEquals("rain", again.binding.searchInput.getText().toString());
        waitFirstTab(again, List.of("sa2cityRain"));
    }

    @Test
    public void moreOnAFirstTabSongAndALongPressOnALocalResultOpenTheActionSheetForThatSong() throws Exception {
        MusicEntity saved = new MusicEntity();
        saved.setId("localBlueNote");
        saved.setTitle("Blue Note");
        saved.setAuthor("Nora Vale");
        MusicApplication.getInstance().getDaoSession().getMusicEntityDao().insert(saved);
        SousuoActivity search = Robolectric.buildActivity(SousuoActivity.class).setup().get();
        SearchResultFragment tab = firstTabFor(search);

        layOut(tab.binding.recyclerView);
        tab.binding.recyclerView.getChildAt(1).findViewById(ViewIds.iconId).performClick();
        assertTrue(tab.songListDialog.isShowing());
        assertEquals("sa6blueHour", tab.songListDialog.currentMusic.getId());

        waitUntil("local result", () -> search.musicAdapter.getData().size() == 1);
        layOut(search.binding.secondList);
        search.binding.secondList.getChildAt(0).performLongClick();
        assertTrue(search.musicMenu.isShowing());
        assertEquals("localBlueNote", search.musicMenu.currentMusic.getId());
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyView() throws Exception {
        SousuoActivity search = Robolectric.buildActivity(SousuoActivity.class).setup().get();
        SearchResultFragment tab = firstTabFor(search);
        waitUntil("the refresh closed", () -> tab.binding.refreshLayout.getState() == RefreshState.None);
        search.binding.searchInput.setText("qzxwv");
        search.binding.backImage.performClick();
        waitUntil("no songs", () -> tab.musicAdapter.getData().isEmpty());
        layOut(tab.binding.recyclerView);
        assertEquals(1, tab.binding.recyclerView.getChildCount());
        ArrayList<View> shown = new ArrayList<>();
        tab.binding.recyclerView.getChildAt(0).findViewsWithText(shown, search.getString(R.string.search_no_result),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void backWithNoSuggestionsShownClosesTheScreen() {
        // Suggestions come only from the music api (a hidden host here), so the list stays hidden
        // and back takes the closing branch.
        SousuoActivity search = Robolectric.buildActivity(SousuoActivity.class).setup().get();
        search.binding.searchInput.setText("blue");
        settle();
        assertEquals(View.INVISIBLE, search.binding.thirdList.getVisibility());
        search.binding.coverImage.performClick();
        assertTrue(search.isFinishing());
    }
}
