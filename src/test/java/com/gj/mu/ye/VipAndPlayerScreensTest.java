package com.gj.mu.ye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingTestHelper;
import com.gj.host.StartApp;
import com.gj.music.AdManager3;
import com.gj.music.ConfigTask;
import com.gj.music.DownloadCache;
import com.gj.music.MusicApplication;
import com.gj.music.MusicPlayService;
import com.gj.music.PayCallback;
import com.gj.music.PayDialog;
import com.gj.music.PrefsHelper;
import com.gj.music.ViewIds;
import com.gj.mu.ye.custom.PlayerView;
import com.google.gson.Gson;
import com.library.musicplay.FirstEntity;
import com.library.musicplay.greendao.MusicEntity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/**
 * The VIP purchase entries (Settings VIP row, VipActivity plans, the player's pay banner) on the
 * never-paying store, the paid path set from the tests, and the playback screens: a home-screen
 * song plays in the service, the mini player shows it and opens the full player, whose play/pause
 * and next act on the service.
 */
@RunWith(RobolectricTestRunner.class)
public class VipAndPlayerScreensTest {
    static StandInServer server;
    Application app;
    final List<String> results = new CopyOnWriteArrayList<>();
    final PayCallback recorder = new PayCallback() {
        @Override
        public boolean onPayResult(boolean success, int slotId, boolean canceled, String originalJson, String purchaseToken,
                                   String signature, int quantity, long purchaseTime) {
            results.add(success + ":" + canceled);
            return false;
        }

        @Override
        public void onSetupFinished() {
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(ConfigTask.SERVER_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ConfigTask.SERVER_PROPERTY);
    }

    @Before
    public void setUp() throws Exception {
        // The preferences helper and the player's cache are process-wide; each test has a new app.
        PrefsHelper.prefs = null;
        DownloadCache.downloadCache = null;
        DownloadCache.dataSourceFactory = null;
        DownloadCache.cacheDirectory = null;
        DownloadCache.databaseProvider = null;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowStatFs.registerStats(com.gj.music.DefaultIds.DOWNLOAD_DIR, 100000, 100000, 100000);
        // Pay level 3: the VIP row and the pay banner are offered.
        MusicApplication.getInstance().config = new Gson().fromJson(
                "{\"management\":3,\"cls_adpay\":1,\"ad_reward\":1}", FirstEntity.class);
        StartApp.startServices(app);
        AdManager3.addPayListener(recorder);
    }

    @After
    public void tearDown() {
        AdManager3.removePayListener(recorder);
        BillingTestHelper.reset();
    }

    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600; i++) {
            if (condition.call()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        assertNotNull("nothing opened", intent);
        return intent.getComponent().getClassName();
    }

    MusicEntity song(String id, String title) {
        MusicEntity music = new MusicEntity();
        music.setId(id);
        music.setTitle(title);
        music.setAuthor("Nora Vale");
        music.setUrl(server.baseUrl().replaceAll("/+$", "") + "/audio/" + id + ".wav");
        MusicApplication.getInstance().getDaoSession().getMusicEntityDao().insert(music);
        return music;
    }

    /** Opens home, taps its first song and waits until the service plays it; returns home. */
    MainActivity playFromHome() throws Exception {
        song("sa1blueSky0", "Blue Sky Morning");
        song("sa2cityRain", "City Rain");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView songs = home.findViewById(ViewIds.listRecycler);
        waitUntil("home songs", () -> songs.getAdapter() != null && songs.getAdapter().getItemCount() == 2);
        songs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        songs.layout(0, 0, 1080, songs.getMeasuredHeight());
        songs.getChildAt(0).performClick();
        MusicPlayService.PlayerBinder binder = home.musicBinder;
        waitUntil("playing", () -> binder.getCurrentMusic() != null && binder.isPlayingNow());
        shadowOf(app).clearNextStartedActivities();
        return home;
    }

    PlayActivity openPlayer(MainActivity home) throws Exception {
        PlayerView mini = (PlayerView) home.playerView;
        mini.rootLayout.performClick();
        Intent open = nextStarted();
        assertEquals(PlayActivity.class.getName(), screen(open));
        PlayActivity player = Robolectric.buildActivity(PlayActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @Test
    public void settingsVipRowAndVipPlansRunCancelledPurchases() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, setting.binding.vipItem.getVisibility());
        setting.binding.vipItem.performClick();
        Intent vip = nextStarted();
        assertEquals(VipActivity.class.getName(), screen(vip));
        assertEquals("[false:true]", results.toString());

        VipActivity plans = Robolectric.buildActivity(VipActivity.class, vip).setup().get();
        assertFalse(plans.binding.plan2Price.getText().toString().isEmpty());
        plans.binding.plan1Container.performClick();
        plans.binding.payButton.performClick();
        plans.binding.plan2Container.performClick();
        plans.binding.payButton.performClick();
        plans.binding.plan3Container.performClick();
        plans.binding.payButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, results.size());
        assertTrue(results.stream().allMatch("false:true"::equals));
        assertFalse(AdManager3.isVipValid());
    }

    @Test
    public void homeSongPlaysInMiniAndFullPlayerAndPayBannerCancels() throws Exception {
        MainActivity home = playFromHome();
        MusicPlayService.PlayerBinder binder = home.musicBinder;
        // Songs are short under Robolectric and may advance on their own: read the current one after each idle.
        shadowOf(Looper.getMainLooper()).idle();
        PlayerView mini = (PlayerView) home.playerView;
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertEquals(binder.getCurrentMusic().getTitle(), mini.titleText.getText().toString());

        PlayActivity player = openPlayer(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(binder.getCurrentMusic().getTitle(), ((TextView) player.binding.titleText).getText().toString());

        player.binding.playPauseButton.performClick();
        waitUntil("paused", () -> !binder.isPlayingNow());
        player.binding.playPauseButton.performClick();
        waitUntil("resumed", binder::isPlayingNow);
        String title = binder.getCurrentMusic().getTitle();
        player.binding.modeButton.performClick();
        waitUntil("next song", () -> !title.equals(binder.getCurrentMusic().getTitle()));

        // The pay banner: the purchase comes back cancelled and the plans screen opens.
        assertEquals(View.VISIBLE, player.binding.payBanner.getVisibility());
        shadowOf(app).clearNextStartedActivities();
        player.binding.payBanner.performClick();
        assertEquals(VipActivity.class.getName(), screen(nextStarted()));
        assertTrue(results.contains("false:true"));
        assertEquals(View.VISIBLE, player.binding.payBanner.getVisibility());
    }

    @Test
    public void paidPurchaseHidesTheBannerAndLiftsTheDownloadQuota() throws Exception {
        BillingTestHelper.setUserPays(true);
        PlayActivity player = openPlayer(playFromHome());
        player.binding.payBanner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager3.isVipValid());
        assertEquals(View.GONE, player.binding.payBanner.getVisibility());

        PrefsHelper.putInt(player, "DOWNLOAD_COUNT", 0);
        ShadowDialog.reset();
        player.binding.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog instanceof PayDialog);
        assertEquals(0, PrefsHelper.getInt(player, "DOWNLOAD_COUNT", 20));
        assertEquals(View.GONE, player.binding.addButton.getVisibility());
    }
}
