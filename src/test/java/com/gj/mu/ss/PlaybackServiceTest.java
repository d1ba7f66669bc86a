package com.gj.mu.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.KeyEvent;

import com.gj.music.ApiFactory;
import com.gj.music.BrowseResponse;
import com.gj.music.ConfigTask;
import com.gj.music.DefaultIds;
import com.gj.music.DownloadCache;
import com.gj.music.LrcParser;
import com.gj.music.LrcUtils;
import com.gj.music.MusicApplication;
import com.gj.music.MusicLibraryRepository;
import com.gj.music.MusicPlayService;
import com.gj.music.PlaybackListener;
import com.gj.music.PrefsHelper;
import com.google.android.exoplayer2.Player;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/**
 * The playback rules through the music service's own binder, as the screens use it
 * (AbsBaseActivity binds ItemView and casts the binder to MusicPlayService.PlayerBinder). The
 * songs are the stand-in server's catalog songs, streamed as WAV; under Robolectric a song plays
 * through in a moment, so the song order is read from the service's onMusicChanged reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MusicApplication.class)
public class PlaybackServiceTest {
    static java.util.function.Supplier<String> playerState = () -> "";
    StandInServer server;
    ServiceController<ItemView> controller;
    ItemView service;
    MusicPlayService.PlayerBinder binder;
    List<MusicEntity> songs;
    final List<MusicEntity> started = new CopyOnWriteArrayList<>();
    final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The player's cache is a process-wide singleton over the app's cache folder; each test's
        // app has its own folder.
        DownloadCache.downloadCache = null;
        DownloadCache.dataSourceFactory = null;
        DownloadCache.cacheDirectory = null;
        DownloadCache.databaseProvider = null;
        server = StandInServer.start(0);
        System.setProperty(ConfigTask.SERVER_PROPERTY, server.baseUrl());
        // As App.initPlayer does: the network module hands the app its online api and data
        // service, which the service's loader and play history use.
        MusicApplication app = (MusicApplication) RuntimeEnvironment.getApplication();
        ApiFactory.newInstance().create(new ConfigTask(app)).build().start(app);
        controller = Robolectric.buildService(ItemView.class).create();
        service = controller.get();
        binder = (MusicPlayService.PlayerBinder) service.onBind(new Intent());
        binder.addListener(new RecordingListener());
        playerState = () -> "started=" + started.size() + " state=" + binder.getPlayer().getPlaybackState() + " pos="
                + binder.getPlayer().getCurrentPosition() + " mode=" + binder.getPlayMode() + " cur=" + binder.getCurrentMusic().getTitle();
        songs = Arrays.asList(song("sa1blueSky0", "Blue Sky Morning", "Nora Vale"),
                song("sa2cityRain", "City Rain", "Nora Vale"),
                song("sa3paperBoa", "Paper Boats", "The Lanterns"));
        // The download folder is process-wide: none of these songs is downloaded (the service would
        // play an earlier test's file).
        for (MusicEntity song : songs) {
            new java.io.File(com.gj.music.DefaultIds.DOWNLOAD_DIR + song.getId()).delete();
        }
    }

    @After
    public void tearDown() {
        controller.destroy();
        DownloadCache.downloadCache.release();
        server.stop();
        System.clearProperty(ConfigTask.SERVER_PROPERTY);
    }

    MusicEntity song(String id, String title, String artist) {
        MusicEntity music = new MusicEntity();
        music.setId(id);
        music.setTitle(title);
        music.setAuthor(artist);
        music.setUrl(server.baseUrl().replaceAll("/+$", "") + "/audio/" + id + ".wav");
        return music;
    }

    /** Runs the main looper (and the clock the player reads) until the condition holds. */
    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1200; i++) {
            if (condition.call()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what + " " + playerState.get());
    }

    /** Delivers pending main-thread work (broadcasts, callbacks) without moving the clock. */
    static void runPending() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    String lyricText() {
        for (String event : events) {
            if (event.startsWith("lyric true ")) {
                return event.substring("lyric true ".length());
            }
        }
        return null;
    }

    MusicEntity loaded() {
        return (MusicEntity) binder.getPlayer().getCurrentMediaItem().localConfiguration.tag;
    }

    void waitStarted(int count) throws Exception {
        waitUntil(count + " songs started", () -> started.size() >= count);
    }

    @Test
    public void playListFromPositionPauseResumeAndSeek() throws Exception {
        // Repeat-one: under Robolectric the song may play through before the pause; it stays current.
        while (binder.getPlayMode() != 1) {
            binder.switchPlayMode();
        }
        binder.setQueue(new ArrayList<>(songs), 1);
        assertSame(songs.get(1), binder.getCurrentMusic());
        assertSame(songs.get(1), loaded());
        // The stream reaches the player: it plays and its position advances.
        waitUntil("playing", () -> binder.getPlayer().isPlaying() && binder.getCurrentPosition() > 0);
        assertSame(songs.get(1), started.get(0));
        assertTrue(binder.getDuration() > 30000);

        // Pause: nothing moves any more.
        assertFalse(binder.togglePlayback());
        assertFalse(binder.isPlayingNow());

        // The song's timed lyric comes from the lyric service (the stand-in's LRCLIB answer); its
        // line at a position is the one the lock screen shows.
        waitUntil("lyric", () -> lyricText() != null);
        List lines = LrcParser.parse(lyricText());
        assertEquals("Rain on the city, neon and grey", LrcUtils.getLineAt(lines, 500));
        assertEquals("City rain is the song we sung", LrcUtils.getLineAt(lines, 25000));

        // Seek: the player goes to the position asked for, and stays there while paused.
        binder.seekTo(10000);
        assertTrue(binder.getCurrentPosition() >= 10000 && binder.getCurrentPosition() < 12000);
        long paused = binder.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(binder.isPlayingNow());
        assertEquals(paused, binder.getCurrentPosition());
        assertSame(songs.get(1), binder.getCurrentMusic());

        // Resume.
        assertTrue(binder.togglePlayback());
        waitUntil("playing again", () -> binder.getPlayer().isPlaying() || started.size() > 1);
        while (binder.getPlayMode() != 0) {
            binder.switchPlayMode();
        }
    }

    @Test
    public void nextPreviousAndQueueOperations() throws Exception {
        binder.setQueue(new ArrayList<>(songs), 0);
        binder.togglePlayback();
        assertFalse(binder.isPlayingNow());

        binder.playNextFromBinder();
        assertSame(songs.get(1), binder.getCurrentMusic());
        assertSame(songs.get(1), loaded());
        binder.playPreviousFromBinder();
        assertSame(songs.get(0), binder.getCurrentMusic());
        // Previous from the first song wraps to the last, next from the last to the first.
        binder.playPreviousFromBinder();
        assertSame(songs.get(2), binder.getCurrentMusic());
        binder.playNextFromBinder();
        assertSame(songs.get(0), loaded());

        // "Play next": the song goes right after the current one and plays now.
        MusicEntity extra = song("sa4harbourL", "Harbour Lights", "The Lanterns");
        binder.addEntityListener(extra, true);
        assertSame(extra, binder.getCurrentMusic());
        assertEquals(1, binder.getPlayList().indexOf(extra));
        assertEquals(4, binder.getPlayList().size());

        // Removing the playing song moves on to the song that took its place.
        binder.removeMusic(extra);
        assertSame(songs.get(1), binder.getCurrentMusic());
        assertEquals(songs, binder.getPlayList());
        waitUntil("playing", () -> binder.getPlayer().isPlaying() || started.contains(songs.get(2)));

        // A new, shorter list started in shuffle (-2): the start is drawn from the new list.
        List<MusicEntity> longer = new ArrayList<>(songs);
        longer.add(song("sa4harbourL", "Harbour Lights", "The Lanterns"));
        longer.add(song("sa5slowDanc", "Slow Dance Kitchen", "Milo Reed"));
        for (int i = 0; i < 8; i++) {
            binder.setQueue(new ArrayList<>(longer), 4);
            List<MusicEntity> shorter = Arrays.asList(song("sa6blueHour", "Blue Hour", "Milo Reed"),
                    song("sa1blueSky0", "Blue Sky Morning", "Nora Vale"));
            binder.setQueue(new ArrayList<>(shorter), -2);
            assertEquals(2, binder.getPlayMode());
            assertTrue(shorter.contains(binder.getCurrentMusic()));
            assertEquals(2, binder.getPlayList().size());
        }
        assertEquals(0, binder.switchPlayMode());
    }

    /** Lets the current song reach its end (from 0.3 s before it) and waits for the next start. */
    void finishSong() throws Exception {
        int before = started.size();
        waitUntil("song loaded", () -> binder.getDuration() > 1000 && binder.getPlayer().getPlaybackState() == Player.STATE_READY);
        if (started.size() == before) {
            binder.seekTo(binder.getDuration() - 300);
        }
        waitStarted(before + 1);
    }

    @Test
    public void songEndAdvancesAsThePlayModeSays() throws Exception {
        while (binder.getPlayMode() != 0) {
            binder.switchPlayMode();
        }
        // Order: each song's end starts the next one, and the last wraps to the first.
        binder.setQueue(new ArrayList<>(songs), 1);
        waitStarted(1);
        finishSong();
        finishSong();
        assertEquals(Arrays.asList(songs.get(1), songs.get(2), songs.get(0)), started.subList(0, 3));

        // Repeat-one: the song starts again at its end.
        assertEquals(1, binder.switchPlayMode());
        MusicEntity current = binder.getCurrentMusic();
        started.clear();
        finishSong();
        finishSong();
        assertSame(current, started.get(0));
        assertSame(current, started.get(1));
        assertSame(current, binder.getCurrentMusic());

        // Shuffle: at each end another song of the queue, never the same one twice in a row.
        assertEquals(2, binder.switchPlayMode());
        MusicEntity first = binder.getCurrentMusic();
        started.clear();
        for (int i = 0; i < 3; i++) {
            finishSong();
        }
        // A report of the repeat-one restart may still arrive after the switch: it is not a shuffle step.
        List<MusicEntity> order = new ArrayList<>(started);
        while (!order.isEmpty() && order.get(0) == first) {
            order.remove(0);
        }
        order.add(0, first);
        assertTrue(order.size() > 1);
        for (int i = 1; i < order.size(); i++) {
            assertTrue(songs.contains(order.get(i)));
            assertNotEquals(order.get(i - 1), order.get(i));
        }
        assertEquals(0, binder.switchPlayMode());
    }

    @Test
    public void repeatOneStillPlaysASongQueuedWithPlayNextAtTheEnd() throws Exception {
        repeatOne();
        binder.setQueue(new ArrayList<>(songs), 0);
        waitStarted(1);
        MusicEntity extra = song("sa4harbourL", "Harbour Lights", "The Lanterns");
        binder.addEntityListener(extra, false);
        finishSong();
        assertSame(extra, started.get(started.size() - 1));
        restoreOrder();
    }

    @Test
    public void localSongsWhoseFilesAreGoneAreSkippedOrPlaybackPauses() throws Exception {
        MusicEntity gone = song("lc1goneSong", "Gone Song", "Nora Vale");
        gone.setIsLocalMusic(true);
        gone.setUrl("/nonexistent/gone.wav");
        binder.setQueue(new ArrayList<>(Arrays.asList(gone, songs.get(0))), 0);
        waitUntil("the song that can play", () -> started.contains(songs.get(0)));

        binder.setQueue(new ArrayList<>(Arrays.asList(gone)), 0);
        assertFalse(binder.isPlayingNow());
    }

    @Test
    public void sleepTimerPausesAndNotificationActionsActOnTheService() throws Exception {
        binder.setQueue(new ArrayList<>(songs), 0);
        binder.togglePlayback();

        // The notification's buttons are broadcasts to the service.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MusicPlayService.ACTION_NEXT));
        runPending();
        assertSame(songs.get(1), binder.getCurrentMusic());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MusicPlayService.ACTION_PRE));
        runPending();
        assertSame(songs.get(0), binder.getCurrentMusic());
        assertTrue(binder.isPlayingNow());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MusicPlayService.ACTION_CHANGE_PLAY));
        runPending();
        assertFalse(binder.isPlayingNow());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MusicPlayService.ACTION_CHANGE_PLAY));
        runPending();
        assertTrue(binder.isPlayingNow());

        // Sleep timer of 3 s: listeners see it count down, and at 0 playback pauses.
        events.clear();
        binder.setSleepTimer(3);
        waitUntil("the timer ran out", () -> events.contains("tick 0"));
        runPending();
        List<String> ticks = new ArrayList<>();
        for (String event : events) {
            if (event.startsWith("tick")) {
                ticks.add(event);
            }
        }
        assertEquals(Arrays.asList("tick 2", "tick 1", "tick 0"), ticks);
        assertEquals("playing false", events.get(events.indexOf("tick 0") + 1));
        assertNotEquals(null, binder.getCurrentMusic());
    }

    @Test
    public void sleepTimerSetToEndWithTheSongPausesTheNextSong() throws Exception {
        restoreOrder();
        PrefsHelper.put(RuntimeEnvironment.getApplication(), "TIMEING_TYPE_END", true);
        try {
            binder.setQueue(new ArrayList<>(songs), 0);
            waitStarted(1);
            events.clear();
            binder.setSleepTimer(1);
            waitUntil("the timer ran out", () -> events.contains("tick 0"));
            runPending();
            assertTrue(binder.isPlayingNow());
            finishSong();
            runPending();
            assertSame(songs.get(1), binder.getCurrentMusic());
            assertFalse(binder.isPlayingNow());
        } finally {
            PrefsHelper.put(RuntimeEnvironment.getApplication(), "TIMEING_TYPE_END", false);
        }
    }

    /** Repeat-one, so that no song ends on its own between the keys and the checks. */
    void repeatOne() {
        while (binder.getPlayMode() != 1) {
            binder.switchPlayMode();
        }
    }

    void restoreOrder() {
        while (binder.getPlayMode() != 0) {
            binder.switchPlayMode();
        }
    }

    /**
     * A controller's command as the system hands it to the app's media session: through the
     * framework session's callback stub, which posts it to the callback the service registered.
     * (Under Robolectric a MediaControllerCompat has no system side to carry it there.)
     */
    void sessionCommand(String command, ReflectionHelpers.ClassParameter<?>... more) {
        Object stub = ReflectionHelpers.getField(service.mediaSession.getMediaSession(), "mCbStub");
        List<ReflectionHelpers.ClassParameter<?>> args = new ArrayList<>(Arrays.asList(
                ReflectionHelpers.ClassParameter.from(String.class, "com.android.systemui"),
                ReflectionHelpers.ClassParameter.from(int.class, 1),
                ReflectionHelpers.ClassParameter.from(int.class, 1000)));
        args.addAll(Arrays.asList(more));
        ReflectionHelpers.callInstanceMethod(stub, command, args.toArray(new ReflectionHelpers.ClassParameter[0]));
        runPending();
    }

    /** A media key press (down, then up) as the session receives it. */
    void press(int keyCode) {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode));
            sessionCommand("onMediaButton", ReflectionHelpers.ClassParameter.from(Intent.class, intent),
                    ReflectionHelpers.ClassParameter.from(int.class, 0),
                    ReflectionHelpers.ClassParameter.from(ResultReceiver.class, null));
        }
    }

    @Test
    public void mediaSessionKeysAndTransportControlsActOnTheService() throws Exception {
        repeatOne();
        binder.setQueue(new ArrayList<>(songs), 0);
        assertTrue(binder.isPlayingNow());

        // Media keys: play/pause toggles, pause and play only go one way, next/previous move.
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(binder.isPlayingNow());
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(binder.isPlayingNow());
        press(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(binder.isPlayingNow());
        press(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(binder.isPlayingNow());
        press(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(binder.isPlayingNow());
        press(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(binder.isPlayingNow());
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertSame(songs.get(1), binder.getCurrentMusic());
        assertSame(songs.get(1), loaded());
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertSame(songs.get(0), binder.getCurrentMusic());
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertSame(songs.get(2), binder.getCurrentMusic());

        // Transport controls (lock screen, car, watch).
        sessionCommand("onPause");
        assertFalse(binder.isPlayingNow());
        sessionCommand("onPlay");
        assertTrue(binder.isPlayingNow());
        sessionCommand("onNext");
        assertSame(songs.get(0), binder.getCurrentMusic());
        assertSame(songs.get(0), loaded());
        sessionCommand("onPrevious");
        assertSame(songs.get(2), binder.getCurrentMusic());
        assertTrue(binder.isPlayingNow());
        restoreOrder();
    }

    static void mediaButtonBroadcast(int keyCode) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        runPending();
    }

    @Test
    public void mediaButtonBroadcastsActOnTheService() throws Exception {
        repeatOne();
        binder.setQueue(new ArrayList<>(songs), 1);
        assertTrue(binder.isPlayingNow());

        // The headset's single button toggles play/pause.
        mediaButtonBroadcast(KeyEvent.KEYCODE_HEADSETHOOK);
        assertFalse(binder.isPlayingNow());
        mediaButtonBroadcast(KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(binder.isPlayingNow());
        mediaButtonBroadcast(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertSame(songs.get(2), binder.getCurrentMusic());
        assertSame(songs.get(2), loaded());
        mediaButtonBroadcast(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertSame(songs.get(0), binder.getCurrentMusic());
        mediaButtonBroadcast(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertSame(songs.get(2), binder.getCurrentMusic());
        assertSame(songs.get(2), loaded());
        assertTrue(binder.isPlayingNow());
        restoreOrder();
    }

    /** The stored row of a song, read afresh from the app's database. */
    static List<MusicEntity> storedRows(String id) {
        MusicApplication.getInstance().getDaoSession().clear();
        return MusicApplication.getInstance().getDaoSession().getMusicEntityDao().queryBuilder()
                .where(MusicEntityDao.Properties.Id.eq(id)).list();
    }

    static List<String> recentIds(MusicLibraryRepository repository) {
        MusicApplication.getInstance().getDaoSession().clear();
        List<String> ids = new ArrayList<>();
        for (Object entity : repository.queryList(DefaultIds.RECENT_LIST_ID, 0)) {
            ids.add(((MusicEntity) entity).getId());
        }
        return ids;
    }

    @Test
    public void songsPlayedThroughTheServiceAreRecordedInRecentsAndPlayCounts() throws Exception {
        MusicLibraryRepository repository = MusicApplication.getInstance().getStateHolder();
        assertTrue(recentIds(repository).isEmpty());
        // The songs carry their catalog length: with none, the service records the two-thirds play
        // at once, on a second io thread beside the start's record, and the two writes can each
        // insert the row (its id is UNIQUE, so one replaces the other).
        songs.get(0).setDuration(42);
        songs.get(1).setDuration(38);
        binder.setQueue(new ArrayList<>(songs), 0);
        waitStarted(1);
        // The start is recorded before the user seeks to the song's end (here the song loads at once).
        waitUntil("the first start recorded", () -> recentIds(repository).contains(songs.get(0).getId()));
        // The first song plays to its end and the next one starts; then playback stops there.
        finishSong();
        if (binder.isPlayingNow()) {
            binder.togglePlayback();
        }
        assertSame(songs.get(1), started.get(1));

        // The records are written in the background: both songs reach the recently-played list,
        // with one play each today, and the song that played through has its play score.
        String today = Calendar.getInstance().get(Calendar.YEAR) + "_" + Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        waitUntil("the plays recorded", () -> recentIds(repository).containsAll(Arrays.asList(songs.get(0).getId(), songs.get(1).getId()))
                && storedRows(songs.get(0).getId()).get(0).getIsOldPlay());
        for (int i = 0; i < 2; i++) {
            List<MusicEntity> rows = storedRows(songs.get(i).getId());
            assertEquals(1, rows.size());
            assertEquals(Integer.valueOf(1), rows.get(0).getDaysPlayCount().get(today));
            assertTrue(rows.get(0).getLastPlayTime() > 0);
        }
        MusicEntity played = storedRows(songs.get(0).getId()).get(0);
        assertTrue(played.getFenshu() >= 1d);
        assertEquals(songs.get(0).getTitle(), played.getTitle());
    }

    class RecordingListener implements PlaybackListener {
        @Override public void onPlayStateChanged(boolean isPlaying) { events.add("playing " + isPlaying); }
        @Override public void onMusicChanged(MusicEntity entity) {
            if (entity != null) {
                started.add(entity);
            }
        }
        @Override public void onProgress(long position, long bufferedPosition, long durationMs) { }
        @Override public void onSleepTimerTick(long remaining) { events.add("tick " + remaining); }
        @Override public void onLyricChanged(String lyric, boolean timed) { events.add("lyric " + timed + " " + lyric); }
        @Override public void onRemotePlayerChanged(boolean remote) { }
        @Override public void onLyricInfoChanged(BrowseResponse lyricInfo) { }
        @Override public void onVideoModeChanged(boolean videoMode) { }
        @Override public void onPlaylistChanged(List playlist) { }
        @Override public void onPlayModeChanged(int playMode) { }
    }
}
