/*
 * Exercises the purchase and playback screens under Robolectric against a local HTTP server
 * started once per class, whose base URL goes through a system property and into each test song's
 * audio URL. setUp clears process-wide caches, grants permissions, registers disk stats for the
 * download directory, installs a config, starts the services and registers a pay listener that
 * records each purchase result as "success:canceled". Most playback tests go through playFromHome,
 * which inserts three songs, taps the first and waits until the service binder reports it playing,
 * and then through openPlayer, which builds the full player from the intent the mini player
 * started. The polling helpers advance the main looper in simulated time while also giving
 * background threads real time.
 */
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingTestHelper;
import com.gj.host.StartApp;
import com.gj.music.AdLayerTestSupport;
import com.gj.music.AdManager3;
import com.gj.music.ConfigTask;
import com.gj.music.DownloadCache;
import com.gj.music.DrawableRes;
import com.gj.music.MusicApplication;
import com.gj.music.MusicPlayService;
import com.gj.music.PayCallback;
import com.gj.music.PayDialog;
import com.gj.music.PrefsHelper;
import com.gj.music.SongActionPanel;
import com.gj.music.StreamingService;
import com.gj.music.StyleIds2;
import com.gj.music.ViewIds;
import com.gj.mu.ye.custom.PlayerView;
import com.gj.mu.ye.dialog.MusicListPopup;
import com.google.gson.Gson;
import com.library.musicplay.BaseSeekBar1;
import com.library.musicplay.FirstEntity;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/**
 * The VIP purchase entries (Settings VIP row, VipActivity plans, the player's pay banner) on the
 * never-paying store, the paid path set from the tests, and the playback screens: a home-screen
 * song plays in the service, the mini player shows it and opens the full player, whose play/pause,
 * next, previous, seek bar and play-mode button act on the service; its queue popup plays, removes
 * and manages the service's queue, and its title bar adds the song to a playlist in the database.
 */
@RunWith(RobolectricTestRunner.class)
public class VipAndPlayerScreensTest {
    /**
     * One server serves every test in the class; started before the first test and stopped after
     * the last.
     */
    static StandInServer server;
    Application app;
    /**
     * A copy-on-write list: each append copies the array, so an assertion iterating it never sees
     * it change mid-read.
     */
    final List<String> results = new CopyOnWriteArrayList<>();
    final PayCallback recorder = new PayCallback() {
        @Override
        public boolean onPayResult(boolean success, int slotId, boolean canceled, String originalJson, String purchaseToken,
                                   String signature, int quantity, long purchaseTime) {
            // Records, for example, "false:true" for a purchase that failed because it was
            // cancelled.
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
        // Set before any screen exists, so every config request made during the tests goes to this
        // server.
        System.setProperty(ConfigTask.SERVER_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so later test classes in the same process do not pick up this server's address.
        System.clearProperty(ConfigTask.SERVER_PROPERTY);
    }

    @Before
    public void setUp() throws Exception {
        // The preferences helper and the player's cache are process-wide; each test has a new app.
        PrefsHelper.prefs = null;
        // These four static fields outlive a test; nulling them lets the player cache be built
        // again for the new application.
        DownloadCache.downloadCache = null;
        DownloadCache.dataSourceFactory = null;
        DownloadCache.cacheDirectory = null;
        DownloadCache.databaseProvider = null;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reports 100000 blocks of total, free and available space for the download directory, so
        // size checks on it see room.
        org.robolectric.shadows.ShadowStatFs.registerStats(com.gj.music.DefaultIds.DOWNLOAD_DIR, 100000, 100000, 100000);
        // Pay level 3: the VIP row and the pay banner are offered; a rewarded ad gives 5 downloads.
        MusicApplication.getInstance().config = new Gson().fromJson(
                "{\"management\":3,\"cls_adpay\":1,\"ad_reward\":1,\"reward_time\":5}", FirstEntity.class);
        StartApp.startServices(app);
        // Added for each test and removed in tearDown, so one test's listener never records
        // another test's purchases.
        AdManager3.addPayListener(recorder);
    }

    @After
    public void tearDown() {
        AdManager3.removePayListener(recorder);
        // Undoes setUserPays(true) and other billing state, so a paying test cannot leak into the
        // next one.
        BillingTestHelper.reset();
    }

    /**
     * Checks first, then up to 600 rounds of 100 ms looper time plus 10 ms real sleep: about 60
     * simulated seconds before failing with the name of what was awaited.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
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
        // Idles first so intents started from posted work are queued; getNextStartedActivity then
        // removes the intent it returns, so each call reads a new one.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        // Fails with a clear message before the null intent would be dereferenced.
        assertNotNull("nothing opened", intent);
        return intent.getComponent().getClassName();
    }

    MusicEntity song(String id, String title) {
        MusicEntity music = new MusicEntity();
        music.setId(id);
        music.setTitle(title);
        music.setAuthor("Nora Vale");
        // Trailing slashes are stripped from the base URL, so a base ending in "/" still gives a
        // single slash before "audio/<id>.wav".
        music.setUrl(server.baseUrl().replaceAll("/+$", "") + "/audio/" + id + ".wav");
        MusicApplication.getInstance().getDaoSession().getMusicEntityDao().insert(music);
        return music;
    }

    /** Opens home, taps its first song and waits until the service plays it; returns home. */
    MainActivity playFromHome() throws Exception {
        // Three songs: the queue tests compute positions modulo 3 and assert a queue of exactly
        // three.
        song("sa1blueSky0", "Blue Sky Morning");
        song("sa2cityRain", "City Rain");
        song("sa3paperBoa", "Paper Boats");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView songs = home.findViewById(ViewIds.listRecycler);
        // The adapter may not be attached yet when the screen first loads, so it is checked for
        // null before counting.
        waitUntil("home songs", () -> songs.getAdapter() != null && songs.getAdapter().getItemCount() == 3);
        // The list is given a size here, so getChildAt returns row views to click.
        layOut(songs);
        songs.getChildAt(0).performClick();
        MusicPlayService.PlayerBinder binder = home.musicBinder;
        waitUntil("playing", () -> binder.getCurrentMusic() != null && binder.isPlayingNow());
        // Intents started while playing begins are dropped, so the next nextStarted sees only what
        // the test itself opens.
        shadowOf(app).clearNextStartedActivities();
        return home;
    }

    /** The view is laid out with a height and lies inside its window, where a user sees and taps it. */
    public static void assertOnScreen(View view) {
        int[] at = new int[2];
        // Only the vertical position is checked: the top must be at or below the window's top and
        // the bottom within the root view's height.
        view.getLocationInWindow(at);
        assertTrue(view + " has no height", view.getHeight() > 0);
        assertTrue(view + " lies outside the window", at[1] >= 0 && at[1] + view.getHeight() <= view.getRootView().getHeight());
    }

    /** Waits for the list's first row, laid out by the screen itself, and checks it is on screen. */
    public static View firstRowOnScreen(RecyclerView rows) throws Exception {
        // Unlike layOut, this waits for the screen's own layout pass to create a row.
        waitUntil("a row laid out", () -> rows.getChildCount() > 0);
        assertOnScreen(rows.getChildAt(0));
        return rows.getChildAt(0);
    }

    static void layOut(RecyclerView rows) {
        // Exactly 1080 px wide and at most 4000 px tall; rows beyond that height get no view,
        // which is ample for three.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
    }

    /** Repeat-one through the service, so the current song stays put while a test reads it. */
    static void repeatOne(MusicPlayService.PlayerBinder binder) {
        // Each switchPlayMode call advances the mode by one; the loop never ends if mode 1 is not
        // reached.
        while (binder.getPlayMode() != 1) {
            binder.switchPlayMode();
        }
    }

    /**
     * Keeps the list's order; any element that is not a MusicEntity throws ClassCastException.
     */
    static List<String> ids(List<?> songs) {
        List<String> ids = new ArrayList<>();
        for (Object song : songs) {
            ids.add(((MusicEntity) song).getId());
        }
        return ids;
    }

    PlayActivity openPlayer(MainActivity home) throws Exception {
        PlayerView mini = (PlayerView) home.playerView;
        // Tapping the mini player only starts an intent; Robolectric does not launch the activity,
        // so it is built from that intent below with its extras.
        mini.rootLayout.performClick();
        Intent open = nextStarted();
        assertEquals(PlayActivity.class.getName(), screen(open));
        PlayActivity player = Robolectric.buildActivity(PlayActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Title and play button must be laid out inside the window, not just present.
        assertOnScreen(player.binding.titleText);
        assertOnScreen(player.binding.playPauseButton);
        return player;
    }

    @Test
    public void settingsVipRowAndVipPlansRunCancelledPurchases() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, setting.binding.vipItem.getVisibility());
        setting.binding.vipItem.performClick();
        Intent vip = nextStarted();
        assertEquals(VipActivity.class.getName(), screen(vip));
        // Tapping the VIP row both opens the plans screen and runs one purchase, which comes back
        // cancelled: exactly one result so far.
        assertEquals("[false:true]", results.toString());

        VipActivity plans = Robolectric.buildActivity(VipActivity.class, vip).setup().get();
        assertOnScreen(plans.binding.payButton);
        // Plan 2's price text must be filled in before the plans are tried.
        assertFalse(plans.binding.plan2Price.getText().toString().isEmpty());
        // Each of the three plans is selected and paid once, giving three more attempts on top of
        // the one from the VIP row.
        plans.binding.plan1Container.performClick();
        plans.binding.payButton.performClick();
        plans.binding.plan2Container.performClick();
        plans.binding.payButton.performClick();
        plans.binding.plan3Container.performClick();
        plans.binding.payButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One plus three attempts equals four results, all cancelled.
        assertEquals(4, results.size());
        assertTrue(results.stream().allMatch("false:true"::equals));
        // No attempt succeeded, so VIP stays inactive.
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
        // The mini player shows the title of whatever song the service holds now.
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
        // The three inserted titles differ, so a change of title means a different song is
        // playing.
        waitUntil("next song", () -> !title.equals(binder.getCurrentMusic().getTitle()));

        // The pay banner: the purchase comes back cancelled and the plans screen opens.
        assertEquals(View.VISIBLE, player.binding.payBanner.getVisibility());
        // Clears earlier intents, so the intent read next is the one the banner tap started.
        shadowOf(app).clearNextStartedActivities();
        player.binding.payBanner.performClick();
        assertEquals(VipActivity.class.getName(), screen(nextStarted()));
        assertTrue(results.contains("false:true"));
        // After a cancelled purchase the banner stays, in contrast to the paid test below.
        assertEquals(View.VISIBLE, player.binding.payBanner.getVisibility());
    }

    /** The player's download button tapped with no downloads left; returns the dialog it shows, if any. */
    static Dialog downloadWithNoQuota(PlayActivity player) {
        // A count of 0 means no downloads are left before the tap.
        PrefsHelper.putInt(player, "DOWNLOAD_COUNT", 0);
        // Reset so the return value is null when the tap shows no dialog.
        ShadowDialog.reset();
        player.binding.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void paidPurchaseHidesTheBannerAndLiftsTheDownloadQuota() throws Exception {
        // Set before any screen opens, so the banner's purchase succeeds.
        BillingTestHelper.setUserPays(true);
        PlayActivity player = openPlayer(playFromHome());
        player.binding.payBanner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager3.isVipValid());
        assertEquals(View.GONE, player.binding.payBanner.getVisibility());

        Dialog dialog = downloadWithNoQuota(player);
        // Also passes when no dialog was shown, since instanceof is false for null.
        assertFalse(dialog instanceof PayDialog);
        // The default 20 would be returned only if the key were gone; reading 0 shows the stored
        // count is unchanged.
        assertEquals(0, PrefsHelper.getInt(player, "DOWNLOAD_COUNT", 20));
        // With VIP active the player's add button is hidden.
        assertEquals(View.GONE, player.binding.addButton.getVisibility());
    }

    @Test
    public void playerDownloadWithNoQuotaWatchesAVideoThenDownloads() throws Exception {
        // Fresh ad layer with ads on (the backend's ad check answered 0); nothing is preloaded.
        AdLayerTestSupport.resetAndInit();
        AdManager3.setAdsEnabled(true);
        PlayActivity player = openPlayer(playFromHome());
        // Repeat-one keeps this song current until the download is checked.
        repeatOne(player.musicBinder);
        MusicEntity song = player.musicBinder.getCurrentMusic();
        Dialog dialog = downloadWithNoQuota(player);
        // With ads on and no quota, the tap shows the pay dialog with its ad button.
        assertTrue(dialog instanceof PayDialog);

        dialog.findViewById(ViewIds.adButton).performClick();
        // The reward adds 5 downloads and the pending song downloads (using one).
        waitUntil("reward", () -> PrefsHelper.getInt(player, "DOWNLOAD_COUNT", 20) == 4);
        StreamingService store = (StreamingService) MusicApplication.getInstance().getStateHolder();
        StartApp.deliverStartedServices(app);
        // The download is done once the song appears in the recents list read with true.
        waitUntil("download", () -> ids(store.queryRecents(true)).contains(song.getId()));
    }

    // ---- full player: previous, seek bar, play mode

    @Test
    public void previousButtonPlaysTheSongBeforeInTheQueue() throws Exception {
        MainActivity home = playFromHome();
        MusicPlayService.PlayerBinder binder = home.musicBinder;
        repeatOne(binder);
        PlayActivity player = openPlayer(home);
        // The queue is read before the tap; its order is what previous steps back through.
        List<String> queue = ids(binder.getPlayList());
        assertEquals(3, queue.size());
        int at = queue.indexOf(binder.getCurrentMusic().getId());

        player.binding.prevButton.performClick();
        // Stepping back from position at wraps around: at 0 gives (0 + 2) % 3 = 2, the last song.
        String previous = queue.get((at + 2) % 3);
        assertEquals(previous, binder.getCurrentMusic().getId());
        // The song is checked both right after the tap and once it plays, so it does not move on
        // in between.
        waitUntil("previous song plays", binder::isPlayingNow);
        assertEquals(previous, binder.getCurrentMusic().getId());
        assertEquals(binder.getCurrentMusic().getTitle(), player.binding.titleText.getText().toString());
    }

    @Test
    public void draggingTheSeekBarSeeksThePlayer() throws Exception {
        MainActivity home = playFromHome();
        MusicPlayService.PlayerBinder binder = home.musicBinder;
        repeatOne(binder);
        PlayActivity player = openPlayer(home);
        BaseSeekBar1 bar = player.binding.seekBar;
        // Waits until the service knows the duration and the seek bar's maximum equals it.
        waitUntil("duration on the seek bar", () -> binder.getDuration() > 0 && (long) bar.getMax() == binder.getDuration());
        long duration = binder.getDuration();
        // Measured and laid out at a fixed 1080 by 120 px, so the bar's track and thumb
        // coordinates are set.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1080, 120);

        // Press on the thumb, drag it well away from the current position and let go.
        float fraction = binder.getCurrentPosition() < duration / 2 ? 0.8f : 0.2f;
        float y = bar.getHeight() / 2f;
        // A point on the track by fraction: a track from 40 to 1040 px with fraction 0.8 gives 40
        // + 1000 * 0.8 = 840.
        float to = bar.trackStartX + (bar.trackEndX - bar.trackStartX) * fraction;
        long t = SystemClock.uptimeMillis();
        // Press at the thumb, move halfway, move to the target and release, 50 ms apart.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.thumbX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (bar.thumbX + to) / 2, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, to, y, 0));
        long target = (long) bar.getProgress();
        // The bar's progress must lie within 2% of the duration from the chosen fraction, and the
        // service within 100 ms of that progress.
        assertEquals(fraction * duration, target, duration * 0.02);
        assertEquals(target, binder.getCurrentPosition(), 100);
    }

    @Test
    public void playModeButtonCyclesTheServiceModeAndItsIcon() throws Exception {
        PlayActivity player = openPlayer(playFromHome());
        MusicPlayService.PlayerBinder binder = player.musicBinder;
        // The service's modes: 0 sequential, 1 repeat-one, 2 shuffle.
        int[] icons = {DrawableRes.icModeSequential, DrawableRes.icModeSingle, DrawableRes.icModeRandom};
        int mode = binder.getPlayMode();
        assertEquals(icons[mode], shadowOf(player.binding.playModeButton.getDrawable()).getCreatedFromResId());
        // Three taps step through all three modes back to the start, checking the service mode and
        // the button's icon after each.
        for (int i = 0; i < 3; i++) {
            player.binding.playModeButton.performClick();
            mode = (mode + 1) % 3;
            assertEquals(mode, binder.getPlayMode());
            assertEquals(icons[mode], shadowOf(player.binding.playModeButton.getDrawable()).getCreatedFromResId());
        }
    }

    // ---- the queue popup

    MusicListPopup openQueue(PlayActivity player) {
        // The button shows the queue popup after the looper runs; the popup is then read from the
        // player's field.
        player.binding.listButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MusicListPopup popup = player.playlistDialog;
        assertTrue(popup.isShowing());
        // The popup's list gets a size so its rows can be clicked by position.
        layOut(popup.mRvList);
        return popup;
    }

    @Test
    public void queuePopupShowsTheQueueAndATappedSongPlays() throws Exception {
        MainActivity home = playFromHome();
        MusicPlayService.PlayerBinder binder = home.musicBinder;
        repeatOne(binder);
        PlayActivity player = openPlayer(home);
        MusicListPopup popup = openQueue(player);
        List<String> queue = ids(binder.getPlayList());
        // The popup lists the service queue in the same order and marks the current song.
        assertEquals(queue, ids(popup.musicAdapter.getData()));
        String current = binder.getCurrentMusic().getId();
        assertEquals(current, popup.musicAdapter.selectedId);

        // The next position after the current one, wrapping: current at 2 gives 0.
        int pick = (queue.indexOf(current) + 1) % 3;
        // All three rows are laid out, so the child index equals the queue position.
        popup.mRvList.getChildAt(pick).performClick();
        assertEquals(queue.get(pick), binder.getCurrentMusic().getId());
        waitUntil("tapped song plays", binder::isPlayingNow);
        assertEquals(queue.get(pick), binder.getCurrentMusic().getId());
        // Playing a tapped song leaves the queue itself unchanged.
        assertEquals(queue, ids(binder.getPlayList()));
        // The popup's selection follows the service.
        assertEquals(queue.get(pick), popup.musicAdapter.selectedId);
    }

    @Test
    public void queueRowMenuRemovesTheSongFromTheQueue() throws Exception {
        MainActivity home = playFromHome();
        MusicPlayService.PlayerBinder binder = home.musicBinder;
        repeatOne(binder);
        PlayActivity player = openPlayer(home);
        MusicListPopup popup = openQueue(player);
        List<String> queue = ids(binder.getPlayList());
        String current = binder.getCurrentMusic().getId();
        int pick = (queue.indexOf(current) + 1) % 3;
        String removed = queue.get(pick);

        // The row's icon opens the action panel for that row's song.
        popup.mRvList.getChildAt(pick).findViewById(ViewIds.iconId).performClick();
        SongActionPanel menu = popup.editPopup;
        assertEquals(removed, menu.currentMusic.getId());
        menu.moreLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> left = new ArrayList<>(queue);
        left.remove(removed);
        // The song leaves both the service queue and the popup, and since it was not the current
        // song, the current song stays.
        assertEquals(left, ids(binder.getPlayList()));
        assertEquals(left, ids(popup.musicAdapter.getData()));
        assertEquals(current, binder.getCurrentMusic().getId());
    }

    @Test
    public void queuePopupManageOpensTheQueueEditorAndCancelCloses() throws Exception {
        MainActivity home = playFromHome();
        PlayActivity player = openPlayer(home);
        MusicListPopup popup = openQueue(player);
        shadowOf(app).clearNextStartedActivities();
        // The manage button opens the queue editor with INTENT_KEY 0.
        popup.mAddAll.performClick();
        Intent manage = nextStarted();
        assertEquals(ManagerMusicActivity.class.getName(), screen(manage));
        assertEquals(0, manage.getIntExtra("INTENT_KEY", -1));
        ManagerMusicActivity editor = Robolectric.buildActivity(ManagerMusicActivity.class, manage).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor lists the same songs, in the same order, as the service queue.
        assertEquals(ids(home.musicBinder.getPlayList()), ids(editor.adapter.getData()));
        firstRowOnScreen(editor.binding.list);

        popup.mTvCancel.performClick();
        // Runs 500 ms of looper time so work posted to close the popup runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(popup.isShowing());
    }

    // ---- add the playing song to a playlist

    @Test
    public void titleBarAddsThePlayingSongToATappedPlaylist() throws Exception {
        // Built directly on the application's database to create the "Road" playlist before home
        // opens, and reused below to read it back.
        StreamingService library = new StreamingService(MusicApplication.getInstance(), null, null);
        SongListEntity road = library.createLocalSongList("Road");
        MainActivity home = playFromHome();
        repeatOne(home.musicBinder);
        PlayActivity player = openPlayer(home);
        MusicEntity playing = player.currentMusic;

        player.binding.titleBar.binding.rightImage.performClick();
        Intent open = nextStarted();
        assertEquals(SonglistActivity.class.getName(), screen(open));
        // The title bar's button opens the playlists screen with INTENT_KEY 1 and the playing
        // song.
        assertEquals(1, open.getIntExtra("INTENT_KEY", 0));
        SonglistActivity lists = Robolectric.buildActivity(SonglistActivity.class, open).setup().get();
        assertEquals(playing.getId(), lists.musicEntity.getId());
        RecyclerView rows = lists.binding.recyclerView;
        // Only "Road" exists, so exactly one row is expected.
        waitUntil("playlists", () -> rows.getAdapter().getItemCount() == 1);
        firstRowOnScreen(rows).performClick();
        waitUntil("song in the playlist", () -> ids(library.queryList(road.get_id(), 0)).contains(playing.getId()));
        // Exactly one entry: the tap adds the song once.
        assertEquals(1, library.queryList(road.get_id(), 0).size());
        waitUntil("playlists screen closes", lists::isFinishing);
        // After adding, the screen finishes and shows the result text as a toast.
        assertEquals(lists.getString(StyleIds2.songlistResultText), ShadowToast.getTextOfLatestToast());
    }
}
