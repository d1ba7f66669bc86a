package com.gj.mu.ye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.gj.host.StartApp;
import com.gj.music.AdManager3;
import com.gj.music.MusicApplication;
import com.gj.music.PayDialog;
import com.gj.music.PrefsHelper;
import com.gj.music.SongActionPanel;
import com.gj.music.StreamingService;
import com.gj.music.StringIds;
import com.gj.music.ViewIds;
import com.google.gson.Gson;
import com.library.musicplay.FirstEntity;
import com.library.musicplay.greendao.MusicEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The free download quota of the song action sheet (SongActionPanel.startDownload) on a list
 * screen whose download service is bound: each download of a non-VIP user counts DOWNLOAD_COUNT
 * down (20 at first); at zero, with the config's pay and reward switches on, the pay dialog comes
 * instead; a rewarded ad adds the config's reward count and the download goes ahead; a stream
 * (m3u8) is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadQuotaTest {
    private MusicActivity activity;
    private SongActionPanel panel;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // The app caches its preferences statically; each test starts as a new install.
        PrefsHelper.prefs = null;
        Application app = RuntimeEnvironment.getApplication();
        MusicApplication.getInstance().config = new Gson().fromJson(
                "{\"cls_adpay\":1,\"ad_reward\":1,\"reward_time\":5}", FirstEntity.class);
        // The device's storage has room for downloads (Robolectric's reports none).
        ShadowStatFs.registerStats(com.gj.music.DefaultIds.DOWNLOAD_DIR, 100000, 100000, 100000);
        StartApp.startServices(app);
        activity = Robolectric.buildActivity(MusicActivity.class,
                new Intent(app, MusicActivity.class).putExtra("INTENT_KEY", 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        panel = new SongActionPanel(activity);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static MusicEntity song(String id, String url) {
        MusicEntity music = new MusicEntity();
        music.setId(id);
        music.setTitle("title " + id);
        music.setUrl(url);
        return music;
    }

    private int count() {
        return PrefsHelper.getInt(activity, "DOWNLOAD_COUNT", 20);
    }

    /** Songs the download service has taken on (in progress, as mode 4 lists them). */
    private List<String> downloading() {
        List<String> ids = new ArrayList<>();
        for (Object o : ((StreamingService) MusicApplication.getInstance().getStateHolder()).queryRecents(false)) {
            ids.add(((MusicEntity) o).getId());
        }
        return ids;
    }

    @Test
    public void quotaCountsDownThenPayDialogThenReward() {
        panel.startDownload(song("d1", "http://127.0.0.1:1/audio/d1.wav"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(19, count());
        assertTrue(downloading().contains("d1"));

        PrefsHelper.putInt(activity, "DOWNLOAD_COUNT", 0);
        ShadowDialog.reset();
        panel.startDownload(song("d2", "http://127.0.0.1:1/audio/d2.wav"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayDialog);
        assertEquals(0, count());
        assertFalse(downloading().contains("d2"));

        // The user picks the rewarded ad; the ad layer reports the reward to the sheet. The reward
        // adds the config's 5 downloads and the pending song downloads (using one).
        dialog.findViewById(ViewIds.adButton).performClick();
        assertFalse(dialog.isShowing());
        panel.rewardListener.onRewardedClosed(AdManager3.SLOT_REWARD, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, count());
        assertTrue(downloading().contains("d2"));
    }

    @Test
    public void downloadFetchesTheStandInAudioIntoAppStorage() throws Exception {
        standin.StandInServer server = standin.StandInServer.start(0);
        try {
            String id = "sa1blueSky0";
            panel.startDownload(song(id, "http://127.0.0.1:" + server.port() + "/audio/" + id + ".wav"));
            long end = System.currentTimeMillis() + 20000;
            while (!finished().contains(id) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(finished().contains(id));
            assertFalse(downloading().contains(id));
            java.io.File file = new java.io.File(com.gj.music.DefaultIds.DOWNLOAD_DIR + id);
            assertTrue(file.length() > 44);
        } finally {
            server.stop();
        }
    }

    /** Finished downloads (mode 2's list). */
    private List<String> finished() {
        List<String> ids = new ArrayList<>();
        for (Object o : ((StreamingService) MusicApplication.getInstance().getStateHolder()).queryRecents(true)) {
            ids.add(((MusicEntity) o).getId());
        }
        return ids;
    }

    @Test
    public void streamIsRefused() {
        MusicEntity stream = song("live", "http://127.0.0.1:1/live/index.m3u8");
        panel.bindSong(stream, 2, null);
        panel.getContentView().findViewById(ViewIds.purchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(StringIds.downloadUnavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(20, count());
        assertFalse(downloading().contains("live"));
    }

    @Test
    public void downloadedSongHasNoDownloadRow() {
        MusicEntity done = song("done", "http://127.0.0.1:1/audio/done.wav");
        done.setIsDownload(true);
        panel.bindSong(done, 2, null);
        assertEquals(View.GONE, panel.getContentView().findViewById(ViewIds.purchase).getVisibility());
    }
}
