package com.gj.mu.ye;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gj.host.SisterAppProvider;
import com.gj.host.StartApp;
import com.gj.music.DefaultIds;
import com.gj.music.MusicApplication;
import com.gj.music.MusicPlayService;
import com.gj.music.PrefsHelper;
import com.gj.music.StreamingService;
import com.gj.music.ViewIds;
import com.library.musicplay.greendao.MusicEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user starts the app: splash (permissions allowed), config, then the home screen, which
 * imports the sister app's library once. An imported song plays (its stream looked up through the
 * player request), another downloads, and once a song has played a refresh brings the hot grid.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReachesTheHomeScreen() throws Exception {
        // The preferences helper keeps the first SharedPreferences it saw; each test has a new app.
        PrefsHelper.prefs = null;
        Activity shown = StartApp.launch(true, 15000);

        assertEquals(MainActivity.class, shown.getClass());
        View playlists = shown.findViewById(ViewIds.relatedRecycler);
        assertNotNull(playlists);
        assertEquals(View.VISIBLE, playlists.getVisibility());
    }

    @Test
    public void importedSongsPlayAndDownloadAndAPlayedSongBringsTheHotGrid() throws Exception {
        PrefsHelper.prefs = null;
        MainActivity home = (MainActivity) StartApp.launch(true, 15000);
        RecyclerView songs = home.findViewById(ViewIds.listRecycler);
        waitUntil(() -> songs.getAdapter().getItemCount() == SisterAppProvider.SONGS.length);
        VipAndPlayerScreensTest.layOut(songs);

        songs.getChildAt(0).performClick();
        MusicPlayService.PlayerBinder binder = home.musicBinder;
        waitUntil(() -> binder.getCurrentMusic() != null && binder.isPlayingNow());
        // Its cover names the image host, so its stream came through the player request.
        assertTrue(binder.getCurrentMusic().getPic().contains("/i.ytimg.com/vi/"));

        // Another imported song from its row's action sheet: "Download".
        // Playing reloads the list: its rows are laid out again before the long press.
        VipAndPlayerScreensTest.layOut(songs);
        MusicEntity other = (MusicEntity) home.songAdapter.getItem(1);
        songs.getChildAt(1).performLongClick();
        home.playbackController.getContentView().findViewById(ViewIds.purchase).performClick();
        File file = new File(DefaultIds.DOWNLOAD_DIR + other.getId());
        StreamingService store = (StreamingService) MusicApplication.getInstance().getStateHolder();
        waitUntil(() -> VipAndPlayerScreensTest.ids(store.queryRecents(true)).contains(other.getId()));
        assertTrue(file.length() > 44);

        // Pull to refresh: the played song's up-next list fills the hot grid.
        home.binding.refreshLayout.autoRefresh();
        waitUntil(() -> home.hotAdapter.getItemCount() > 0);
        assertEquals(View.VISIBLE, home.binding.contentLayout.getVisibility());
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
