/*
 * Plays a queue of MusicEntity songs through one of three routes: a local ExoPlayer, the remote
 * player exposed by the application's ad manager, or the application's navigator when the app is
 * hidden and canPlay rejects the song. Queue operations such as setPlaylist, addNextItem,
 * playNext, playPrevious and removeFromPlaylist set currentIndex and currentMusic.
 * prepareCurrentMusic then picks a source (a resolvable local URI, a downloaded file, a direct
 * stream, a complete cache entry, or a URL request through playReporter) and calls startPlayback.
 * URL requests answer through onUrlLoaded and onUrlFailed, which step through a chain of request
 * types until one plays or the song is skipped; fetchingUrl blocks start, pause and seek while a
 * request is open. State changes go out to PlaybackListener objects, EventBus, the MediaSession
 * and a notification with id 1001, and onCreate sets up the handler, managers, player, receiver,
 * subclass dependencies and media session in a fixed order.
 */
package com.gj.music;

import org.greenrobot.eventbus.EventBus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.musicplay.greendao.MusicEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Foreground music playback service controlling ExoPlayer, MediaSession and notifications.
 */
public abstract class MusicPlayService extends BaseService2 implements PlayCallback {
    /**
     * Each action string is prefixed with the package name and resolved when the class is first
     * loaded, so these constants depend on MusicApplication.getInstance() being available at that
     * moment; actionReceiver matches incoming broadcasts against them.
     */
    public static final String ACTION_CHANGE_PLAY = MusicApplication.getInstance().getPackageName() + ".ACTION_CHANGE_PLAY";
    public static final String ACTION_CONTENT = MusicApplication.getInstance().getPackageName() + ".ACTION_CONTENT";
    public static final String ACTION_NEXT = MusicApplication.getInstance().getPackageName() + ".ACTION_NEXT";
    /**
     * CHANNEL_ID backs the per-song notification built in updateMusicNotification, while
     * CHANNEL_ID_MUSIC below backs the generic one from showForegroundNotification; both are
     * posted under id 1001, so whichever is posted last replaces the other.
     */
    public static final String CHANNEL_ID = MusicApplication.getInstance().getPackageName() + ".channel";
    public static final String ACTION_SHARE = MusicApplication.getInstance().getPackageName() + ".ACTION_SHARE";
    public static final String CHANNEL_ID_MUSIC = MusicApplication.getInstance().getPackageName() + ".music_notification.channel_for";
    public static final String ACTION_PRE = MusicApplication.getInstance().getPackageName() + ".ACTION_PRE";
    public static final String CHANNEL_ID_DOWNLOAD = MusicApplication.getInstance().getPackageName() + ".music_notification.channel_for_download";

    /**
     * Supplied by the subclass during initDependencies; onCreate attaches this service as its view
     * afterwards, and its results return through the PlayCallback methods such as onUrlLoaded,
     * onUrlFailed and the lyric callbacks.
     */
    public MusicUrlLoader playReporter;
    /**
     * While true, startPlayback returns at its first check and does nothing; the USER_PRESENT
     * broadcast clears it again.
     */
    public boolean isScreenOff;
    // Duration reported by the remote player
    public float volume;
    /**
     * Bound to the main looper and used to run progressUpdater and sleepTimerTask, each of which
     * reposts itself every 1000 ms until removed.
     */
    public Handler mainHandler;
    /**
     * Plain lyric text from onPlainLyricsLoaded; it reaches listeners with timed=false and only
     * when pendingLyricUrl is empty, so timed lyrics take precedence.
     */
    public String lyricText;
    public AudioManager audioManager;
    public PlaybackStateCompat.Builder playbackState;
    public NotificationCompat.Builder notificationBuilder;
    public DrawablePalette imageLoader;
    public ComponentName mediaButtonReceiver;
    /**
     * Set by onRelatedLoaded and handed to listeners through notifyLyricInfo; prepareCurrentMusic
     * clears it for each new song.
     */
    public BrowseResponse currentLyric;
    public MusicEntity currentMusic;
    public NotificationCompat.Action nextAction;
    public MediaMetadataCompat.Builder metadataBuilder;
    /**
     * Holds the text passed to onLyricsLoaded, which listeners receive with timed=true; loadLyric
     * prefers it over lyricText, and prepareCurrentMusic resets it to null.
     */
    public String pendingLyricUrl;
    public HeadsetHelper headsetHelper;
    /**
     * Position of currentMusic inside playlist; moveQueueItem, removeFromPlaylist and addNextItem
     * shift it so it keeps pointing at the same song when items move.
     */
    public int currentIndex;
    public EqualizerHelper equalizer;
    public NotificationManager notificationManager;
    public ExoPlayer exoPlayer;
    public NotificationCompat.Action playNotificationAction;
    /**
     * Timed lyric lines from onLyricLinesLoaded; when non-empty, updateMediaProgress writes the
     * line for the current position into the session metadata.
     */
    public List lrcLines;
    public WakeLockManager deviceHelper;
    public NotificationCompat.Action pauseNotificationAction;
    /**
     * FLAG_UPDATE_CURRENT together with FLAG_IMMUTABLE, set in onCreate and passed to every
     * PendingIntent built here; Android 12 and later reject PendingIntents that state neither
     * mutability flag.
     */
    public int pendingIntentFlags;
    /**
     * Set only in loadAndPlay just before a URL request; cleared by onUrlLoaded, by onUrlFailed
     * for status 11, by a non-remote prepareCurrentMusic, or when no network is available.
     */
    public boolean fetchingUrl;
    /**
     * Records whether loadAndPlay found that the player already holds currentMusic;
     * onMediaItemTransition then returns early so a mode switch on the same song does not announce
     * it again.
     */
    public boolean playingCurrent;
    /**
     * Starts as the default cover decoded in onCreate, is replaced by updateCoverArt's bitmap or
     * set to null when loading fails, and becomes the notification's large icon.
     */
    public Bitmap albumArt;
    /**
     * When true, the next USER_PRESENT broadcast clears it and restarts playback; a permanent
     * audio focus loss clears it so that resume does not happen.
     */
    public boolean resumeOnFocus;
    // 当前歌曲播完后暂停
    public boolean pausedByOther;
    public MediaSessionCompat mediaSession;
    public NotificationCompat.Action pauseAction;
    /**
     * Assigned only by prepareCurrentMusic; while true, play, pause, seek, progress and duration
     * go to the ad manager's player instead of exoPlayer.
     */
    public boolean usingRemotePlayer;
    public Intent contentIntent;
    public MusicLibraryRepository historyRecorder;
    // Position reported by the remote player
    public float progress;
    /**
     * The audio or video mode last applied by loadAndPlay; listeners hear of each change through
     * onVideoModeChanged.
     */
    public boolean videoMode;
    /**
     * Start time of the current URL request; onUrlLoaded logs the elapsed time divided by 100, so
     * a request that took 2350 ms is logged as 23.
     */
    public long requestStartTime;

    /**
     * A copy-on-write list lets a listener add or remove itself while a notification loop is
     * iterating, and addIfAbsent in the binder keeps one registration per listener.
     */
    public final CopyOnWriteArrayList<PlaybackListener> listeners = new CopyOnWriteArrayList<>();
    public List playlist = new ArrayList();// 播放队列
    /**
     * Holds indexes of songs not yet played in the current shuffle round; prepareCurrentMusic
     * removes the index it is about to play and refills the list with every index once it runs
     * empty.
     */
    public List shuffleIndexes = new ArrayList();// 随机播放队列
    /**
     * Filled by rememberHistory before shuffle jumps and read back by playPrevious in shuffle mode
     * to return to earlier songs.
     */
    public List historyList = new ArrayList();// 最多保留10个播放历史
    // 0 顺序播放，1 单曲循环，2 随机播放
    public int playMode = 0;
    // 定时关闭
    public long sleepRemaining = -1L;
    // 通过"下一首播放"插入、尚未播放的歌曲数
    public int skipCount = 0;
    /**
     * Maps the song now playing from a fetched URL to the request type that produced it;
     * onUrlLoaded clears it before each put, so it holds at most one entry.
     */
    public Map playStatus = new HashMap();

    /**
     * Receives transport commands from the MediaSession (lock screen, Bluetooth and other
     * controllers) and forwards them to the same play, pause, seek and skip methods the binder
     * uses.
     */
    public final MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            LogUtil.d("=============onMediaButtonEvent==");
            KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            LogUtil.d("==在这里处理单击事件==" + event.getKeyCode());
            // Both the key-down and key-up events are delivered; acting only on ACTION_UP makes
            // one press toggle once rather than twice.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                int keyCode = event.getKeyCode();

                switch (keyCode) {
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        if (!isPlaying()) {
                            startPlayback();
                        } else {
                            // Focus is given up before pausing so that no later AUDIOFOCUS_GAIN
                            // callback calls startPlayback and undoes the user's pause.
                            audioManager.abandonAudioFocus(audioFocusListener);
                            pausePlayback();
                        }
                        break;

                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        if (isPlaying()) {
                            audioManager.abandonAudioFocus(audioFocusListener);
                            pausePlayback();
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        if (!isPlaying()) {
                            startPlayback();
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        playNext();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        playPrevious();
                        break;
                }
            }
            //返回值决定是否继续执行后续的监听，一般返回true
            return true;
        }

        @Override
        public void onPause() {
            super.onPause();
            LogUtil.d("=======sessionCb======suopingpause");
            audioManager.abandonAudioFocus(audioFocusListener);
            pausePlayback();
        }

        @Override
        public void onPlay() {
            super.onPlay();
            LogUtil.d("=======sessionCb======suopingplay");
            startPlayback();
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
            seekToPosition(pos);
            LogUtil.d("========sessionCb=====onSeekTo" + pos);
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            playNext();
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            playPrevious();
        }
    };

    /**
     * Posted by startPlayback and removed by pausePlayback, so it ticks about once per second
     * while local playback runs and pushes progress to listeners, the navigator and the session.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (exoPlayer != null) {
                updateProgress(false);
            }
            // Runs on each tick even when exoPlayer is null, so the ONE_DAY_TIME counter grows by
            // one per second the loop is active.
            incrementPlayCount();
            // Reposting itself keeps the loop alive; removeCallbacks on this runnable is the only
            // way it stops.
            mainHandler.postDelayed(this, 1000L);
        }
    };

    /**
     * One-second countdown driven by setSleepTimer; it reports each remaining value to listeners
     * and acts when the count reaches zero.
     */
    public final Runnable sleepTimerTask = new Runnable() {
        @Override
        public void run() {
            // The decrement happens before the listener loop, so listeners see the new value and
            // the first tick after setSleepTimer(n) reports n - 1.
            sleepRemaining--;
            // With no player the countdown stops: the value is decremented once and the task is
            // not posted again.
            if (exoPlayer != null) {
                mainHandler.postDelayed(this, 1000L);
                for (PlaybackListener listener : listeners) {
                    listener.onSleepTimerTick(sleepRemaining);
                }
                // At zero the TIMEING_TYPE preference is reset to 0; TIMEING_TYPE_END selects
                // between pausing after the current song ends, through pausedByOther, and pausing
                // right now.
                if (sleepRemaining <= 0L) {
                    PrefsHelper.putInt(MusicApplication.getInstance(), "TIMEING_TYPE", 0);
                    if (PrefsHelper.getBoolean(MusicApplication.getInstance(), "TIMEING_TYPE_END", false)) {
                        pausedByOther = true;
                    } else {
                        audioManager.abandonAudioFocus(audioFocusListener);
                        pausePlayback();
                    }

                    // The postDelayed above has already queued the next tick, so this removal is
                    // what ends the countdown; dropping it would keep the value going negative and
                    // notifying listeners every second.
                    mainHandler.removeCallbacks(this);
                }
            }
        }
    };

    /**
     * Called by onMediaItemTransition with the song that has just become current; the method is
     * public and not final, so a subclass can override it.
     */
    public void onItemChanged(MusicEntity item) {
        item.getIsLocalMusic();
    }

    /**
     * Registered by registerActionReceiver; it handles screen and unlock events, the notification
     * buttons, headset media buttons and the becoming-noisy broadcast.
     */
    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                onScreenOff();
            } else if (TextUtils.equals(action, Intent.ACTION_USER_PRESENT)) {
                // Unlocking clears the screen-off block first, so that the startPlayback below is
                // not stopped by its isScreenOff check.
                isScreenOff = false;
                if (resumeOnFocus) {
                    resumeOnFocus = false;
                    startPlayback();
                }
            } else if (TextUtils.equals(action, ACTION_PRE)) {
                // Each notification button first calls releasePlayback; with an empty queue or a
                // null first item that tears playback down and returns true, and the user is sent
                // to the player page instead.
                if (releasePlayback()) {
                    openPlayerPage();
                    return;
                }
                playPrevious();

            } else if (TextUtils.equals(action, ACTION_CHANGE_PLAY)) {
                if (releasePlayback()) {
                    openPlayerPage();
                    return;
                }
                // Pausing from the notification abandons focus before pausing, the same order the
                // media session uses.
                if (isPlaying()) {
                    audioManager.abandonAudioFocus(audioFocusListener);
                    pausePlayback();
                } else {
                    startPlayback();
                }
            } else if (TextUtils.equals(action, ACTION_NEXT)) {
                if (releasePlayback()) {
                    openPlayerPage();
                    return;
                }
                playNext();
            } else if (TextUtils.equals(action, ACTION_CONTENT)) {
                // Tapping the notification body only opens the player page and leaves playback
                // state alone.
                openPlayerPage();
            } else if (TextUtils.equals(action, ACTION_SHARE)) {
                logLaunch();
            } else if (TextUtils.equals(action, Intent.ACTION_MEDIA_BUTTON)) {
                LogUtil.d("===ACTION_MEDIA_BUTTON====");
                KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // A media-button intent without a KeyEvent extra is ignored.
                if (event == null)
                    return;

                int keycode = event.getKeyCode();

                switch (keycode) {
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                        togglePlayPause();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        playNext();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        playPrevious();
                        break;
                }

            } else if (TextUtils.equals(action, AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                // Audio becoming noisy, such as wired headphones being unplugged, pauses playback
                // after giving up focus.
                audioManager.abandonAudioFocus(audioFocusListener);
                pausePlayback();
            }
        }
    };
    /**
     * Keeping one listener instance matters because AudioManager matches abandonAudioFocus to the
     * listener passed in requestAudioFocus; a fresh lambda would not release the earlier request.
     */
    public final AudioManager.OnAudioFocusChangeListener audioFocusListener =
            focusChange -> onAudioFocusChange(focusChange);

    /**
     * The ACTION_SHARE broadcast ends up here, and the method only writes a log line.
     */
    public final void logLaunch() {
        Log.e("jsdklunch", "-================a==");
    }

    /**
     * Returns false while the queue has a non-null first item; otherwise it tears playback down
     * and returns true, which callers treat as a signal to stop. An empty queue and a queue such
     * as [null, song] both lead to teardown.
     */
    public final boolean releasePlayback() {
        if (playlist.size() != 0 && playlist.get(0) != null) {
            return false;
        }
        audioManager.abandonAudioFocus(audioFocusListener);
        // Outstanding URL and lyric work held by playReporter is disposed before pausing.
        playReporter.disposeAll();
        playReporter.disposeLyricTasks();
        pausePlayback();

        int sdk = Build.VERSION.SDK_INT;
        if (sdk != 26 && sdk != 27) {
            // Posts the generic app notification under id 1001 without entering the foreground,
            // replacing the per-song notification that no longer has a song.
            showForegroundNotification(false);
        } else {
            showForegroundNotification(false);
        }
        // The navigator's player is released only while the app is hidden; when visible it is left
        // alone.
        if (!MusicApplication.getInstance().isAppVisible()) {
            MusicApplication.getInstance().getNavigator().release();
        }
        // The remote player is told to load nothing, which unloads its song when remote playback
        // was in use.
        if (usingRemotePlayer) {
            MusicApplication.getInstance().getAdManager().loadMusic(null);
        }
        // With currentMusic null, isPlaying returns false and updateMusicNotification returns
        // early until a new song is chosen.
        currentMusic = null;
        // A null id in the event tells subscribers that nothing is playing.
        EventBus.getDefault().post(new MusicUpdateEvent(null, false));
        for (PlaybackListener listener : listeners) {
            listener.onMusicChanged(null);
        }
        return true;
    }

    /**
     * Rx streams bound through this transformer are disposed when the service emits its DESTROY
     * event.
     */
    @Override
    public com.trello.rxlifecycle4.LifecycleTransformer bindLifecycle() {
        return bindUntilEvent(ServiceEvent.DESTROY);
    }

    @Override
    public void onLyricsLoaded(String lyric) {
        pendingLyricUrl = lyric;
        for (PlaybackListener listener : listeners) {
            listener.onLyricChanged(pendingLyricUrl, true);
        }
    }

    /**
     * Returned by onBind; every binder instance delegates to this one service, so several clients
     * share one queue and one player.
     */
    public class PlayerBinder extends Binder {
        public boolean isPlayingNow() {
            return MusicPlayService.this.isPlaying();
        }

        /**
         * Chooses the player the same way isPlaying does: the navigator when the app is hidden and
         * canPlay rejects the song, the remote player when in use, otherwise exoPlayer. Only the
         * exoPlayer branch abandons focus before pausing, and the return value is the state after
         * the toggle.
         */
        public boolean togglePlayback() {
            if (!MusicApplication.getInstance().isAppVisible() &&
                    !MusicApplication.getInstance().canPlay(currentMusic)) {
                if (MusicApplication.getInstance().getNavigator().isPlaying()) {
                    pausePlayback();
                    LogUtil.d("====changePlayState=playPause=");
                } else {
                    startPlayback();
                    LogUtil.d("====changePlayState=playStart=");
                }
            } else {
                if (usingRemotePlayer) {
                    if (MusicApplication.getInstance().getAdManager().isPlaying()) {
                        pausePlayback();
                        LogUtil.d("====changePlayState=1playPause=");
                    } else {
                        startPlayback();
                        LogUtil.d("====changePlayState=1playStart=");
                    }
                } else {
                    if (exoPlayer.getPlayWhenReady()) {
                        LogUtil.d("====changePlayState=2playPause=");
                        audioManager.abandonAudioFocus(audioFocusListener);
                        pausePlayback();
                    } else {
                        LogUtil.d("====changePlayState=2playStart=");
                        startPlayback();
                    }
                }
            }
            return isPlaying();
        }

        public void removeListener(PlaybackListener listener) {
            listeners.remove(listener);
        }

        public void seekTo(long ms) {
            // Seeks are dropped while a URL request is open, because no media for the song is
            // loaded yet.
            if (fetchingUrl) {
                return;
            }
            if (usingRemotePlayer) {
                seekToPosition(ms);
            } else {
                // A target past the known duration is ignored; when the duration is unknown
                // ExoPlayer returns C.TIME_UNSET, which is negative, so every seek is ignored, and
                // with a duration of 180000 a seek to 200000 is dropped.
                if (exoPlayer.getDuration() >= ms) {
                    exoPlayer.seekTo(ms);
                    updateProgress(false);
                }
            }
        }

        public long getCurrentPosition() {
            // Reports 0 during a URL fetch so progress bars do not show the previous song's
            // position.
            if (fetchingUrl) {
                return 0L;
            }
            if (usingRemotePlayer) {
                return (long) progress;
            } else {
                return exoPlayer.getCurrentPosition();
            }
        }

        public MusicEntity playEntity(MusicEntity item, boolean local) {
            // A local entity with is_mv equal to 1 is inserted after the current song and played
            // at once, with recommendation lyrics requested; anything else replaces the whole
            // queue with this one song.
            if (local && item.getIs_mv() == 1) {
                addNextItem(item, true);
                playReporter.loadRecommendLyrics(item);
            } else {
                setPlaylist(Collections.singletonList(item), 0);
            }
            return currentMusic;
        }

        /**
         * Replays the stored lyrics to all listeners; timed text from onLyricsLoaded wins, and
         * lyricText with timed=false is used only when that is empty.
         */
        public void loadLyric() {
            String lyricToShow = pendingLyricUrl;
            boolean timed;
            if (TextUtils.isEmpty(lyricToShow)) {
                lyricToShow = lyricText;
                timed = false;
            } else {
                timed = true;
            }
            // When neither kind of lyric has arrived yet, listeners are not called at all.
            if (TextUtils.isEmpty(lyricToShow)) {
                return;
            }
            for (PlaybackListener listener : listeners) {
                listener.onLyricChanged(lyricToShow, timed);
            }
        }

        public void addEntityListener(MusicEntity item, boolean playNow) {
            // Delegates to addNextItem; playNow chooses between jumping to the song at once and
            // only queuing it after the current one.
            addNextItem(item, playNow);
        }

        public void playNextFromBinder() {
            playNext();
        }

        public int getPlayMode() {
            return playMode;
        }

        public MusicEntity setQueue(List items, int startIndex) {
            // A null or empty list returns null and leaves the queue, index and player unchanged.
            if (items == null || items.size() == 0) {
                return null;
            }
            setPlaylist(items, startIndex);
            return currentMusic;
        }

        /**
         * Returns the service's own list object, so changes made by the caller change the queue
         * directly.
         */
        public List getPlayList() {
            return playlist;
        }

        public void playPreviousFromBinder() {
            playPrevious();
        }

        public boolean isStreaming() {
            // Tells clients whether the remote player rather than exoPlayer is driving the current
            // song.
            return usingRemotePlayer;
        }

        public boolean isVideoMode() {
            return videoMode;
        }

        public void addListener(PlaybackListener listener) {
            // addIfAbsent keeps a listener from being registered twice when a client binds again.
            listeners.addIfAbsent(listener);
        }

        public MusicEntity getCurrentMusic() {
            return currentMusic;
        }

        /**
         * The remote player reports no buffer level, so its play position stands in; unlike
         * position and duration this getter has no fetchingUrl check.
         */
        public long getBufferedPosition() {
            if (usingRemotePlayer) {
                return (long) progress;
            } else {
                return exoPlayer.getBufferedPosition();
            }
        }

        public long getDuration() {
            if (fetchingUrl) {
                return 0L;
            }
            if (usingRemotePlayer) {
                return (long) volume;
            } else {
                long duration = exoPlayer.getDuration();
                // When ExoPlayer does not know the length yet, the entity's duration in seconds is
                // used, so 215 becomes 215000 ms; any value still not positive is returned as 0.
                if (duration <= 0L && currentMusic != null) {
                    duration = currentMusic.getDuration() * 1000L;
                }
                return duration > 0L ? duration : 0L;
            }
        }

        /**
         * Setting a new timer first removes any running countdown, so at most one countdown runs;
         * a value of 0 or below only reports that value to listeners and leaves no timer running.
         */
        public void setSleepTimer(long minutes) {
            sleepRemaining = minutes;
            mainHandler.removeCallbacks(sleepTimerTask);
            if (sleepRemaining > 0L) {
                mainHandler.post(sleepTimerTask);
            } else {
                for (PlaybackListener listener : listeners) {
                    listener.onSleepTimerTick(sleepRemaining);
                }
            }
        }

        public ExoPlayer getPlayer() {
            return exoPlayer;
        }

        /**
         * Advances the mode by one, and setPlayMode wraps 3 back to 0, giving the cycle 0, 1, 2,
         * 0.
         */
        public int switchPlayMode() {
            setPlayMode(playMode + 1);
            return playMode;
        }

        public void removeMusic(MusicEntity item) {
            removeFromPlaylist(item);
        }
    }

    /**
     * Values above 2 become 0, while values at 2 or below are kept as given. Entering shuffle
     * clears the back history and refills shuffleIndexes with 0..size-1, so a new shuffle round
     * starts from the full queue.
     */
    public int setPlayMode(int newMode) {
        playMode = newMode;
        if (newMode > 2) {
            playMode = 0;
        }
        if (playMode == 2) {
            historyList.clear();
            shuffleIndexes.clear();
            for (int i = 0; i < playlist.size(); i++) {
                shuffleIndexes.add(Integer.valueOf(i));
            }
        }
        // Persisting the mode lets initMediaPlayer restore it when the service is created again.
        PrefsHelper.putInt(this, "PLAY_MODE", playMode);

        // The player holds one item at a time, so REPEAT_MODE_ONE loops the current song.
        if (playMode == 1) {
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        } else {
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        }
        for (PlaybackListener listener : listeners) {
            listener.onPlayModeChanged(playMode);
        }
        return playMode;
    }

    /**
     * Forwards remote-player progress to listeners, passing the position both as current and as
     * buffered position and the duration as the third value.
     */
    public final void setVolumeLevel(float position, float duration) {
        for (PlaybackListener listener : listeners) {
            long current = (long) position;
            listener.onProgress(current, current, (long) duration);
        }
    }

    /**
     * Both indexes must be inside the queue, or nothing happens. currentIndex is adjusted so it
     * keeps pointing at the same song: with current 3, moving index 1 to 5 leaves the current song
     * at 2; with current 2, moving index 4 to 0 puts it at 3; moving the current song itself makes
     * its new index current.
     */
    public final void moveQueueItem(int from, int to) {
        if (playlist != null && playlist.size() > from &&
                playlist.size() > to) {
            playlist.add(to, (MusicEntity) playlist.remove(from));
            if (from < currentIndex && to >= currentIndex) {
                --currentIndex;
            } else if (currentIndex == from) {
                currentIndex = to;
            } else if (from > currentIndex && to <= currentIndex) {
                ++currentIndex;
            }
        }
    }

    public void onMediaLyricLoaded(String id) {
        if (currentMusic.getIs_mv() != 1) {
            currentMusic.getIsLocalMusic();
        }
    }

    /**
     * Removes the first entry whose id matches resource and returns; ids are compared, so another
     * object with the same id also matches.
     */
    public final void removeFromPlaylist(MusicEntity resource) {
        if (playlist != null && resource != null) {
            int i = 0;
            for (Object o : playlist) {

                MusicEntity item = (MusicEntity) o;
                if (TextUtils.equals(item.getId(), resource.getId())) {
                    // Removing during the for-each is followed by a return on every path, so the
                    // iterator never advances again after the list has changed.
                    playlist.remove(item);
                    // The shuffle round restarts with every remaining index, because the old
                    // indexes no longer match positions after the removal.
                    shuffleIndexes.clear();
                    for (int i1 = 0; i1 < playlist.size(); i1++) {
                        shuffleIndexes.add(Integer.valueOf(i1));
                    }
                    // Removing the last song resets the index, tears playback down and lets the
                    // subclass reset its state through initServiceState.
                    if (playlist.size() == 0) {
                        currentIndex = 0;
                        releasePlayback();
                        initServiceState();
                        return;
                    }
                    LogUtil.d(currentIndex + "removePlayResouse====" + i);
                    // Shifting the index down keeps it on the same song when an earlier entry is
                    // removed. When the current song is the one removed, with [a,b,c,d] at index
                    // 2, the queue becomes [a,b,d] at index 1, and the playNext below moves to 2,
                    // which is d, the song after the removed one.
                    if (currentIndex >= i) {
                        --currentIndex;
                    }
                    LogUtil.d(currentMusic.getId() + "==removePlayResouse====" + resource.getId());

                    // Removing the current song starts the next one; removing any other song only
                    // sends the new queue to the navigator.
                    if (TextUtils.equals(currentMusic.getId(), resource.getId())) {
                        playNext();
                    } else {
                        MusicApplication.getInstance().getNavigator().updatePlaylist(playlist);
                    }
                    return;
                }
                i++;
            }
        }
    }

    /**
     * Preference EQ_BAND_TYPE 0 selects user bands stored as a comma-separated string, ten or five
     * values depending on EQ_BAND_IS10; any other type loads a stored preset. A missing band
     * string defaults to all zeros, such as "0,0,0,0,0".
     */
    public final void loadEqualizerBands() {
        int type = PrefsHelper.getInt(MusicApplication.getInstance(), "EQ_BAND_TYPE", 0);
        boolean is10Band = PrefsHelper.getBoolean(MusicApplication.getInstance(), "EQ_BAND_IS10", false);
        if (type == 0) {
            if (is10Band) {
                String bands = PrefsHelper.getString(MusicApplication.getInstance(), "EQ_BAND_CUSTON10_VALUE", null);
                if (TextUtils.isEmpty(bands)) {
                    bands = "0,0,0,0,0,0,0,0,0,0";
                }
                equalizer.setBands10(EqualizerBands.parse(bands));
            } else {
                String bands = PrefsHelper.getString(MusicApplication.getInstance(), "EQ_BAND_CUSTON5_VALUE", null);
                if (TextUtils.isEmpty(bands)) {
                    bands = "0,0,0,0,0";
                }
                equalizer.setBands5(EqualizerBands.parse(bands));
            }
        } else {
            EqualizerPresets.EqualizerPreset preset = EqualizerPresets.findPreset(type);
            equalizer.applyPreset(preset, is10Band);
        }
    }

    /**
     * Asks the player that actually owns the song: the navigator when the app is hidden and
     * canPlay rejects the song, the remote player when it is in use, otherwise exoPlayer's
     * playWhenReady flag, which is already true while the player is still buffering.
     */
    public final boolean isPlaying() {
        if (currentMusic == null) {
            return false;
        }
        if (!MusicApplication.getInstance().isAppVisible() &&
                !MusicApplication.getInstance().canPlay(currentMusic)) {
            return MusicApplication.getInstance().getNavigator().isPlaying();
        }
        if (usingRemotePlayer) {
            return MusicApplication.getInstance().getAdManager().isPlaying();
        } else {
            return exoPlayer.getPlayWhenReady();
        }
    }

    /**
     * Chooses the next index and prepares that song; an empty queue or a null first item tears
     * playback down instead through releasePlayback.
     */
    public final void playNext() {
        if (releasePlayback()) {
            return;
        }
        // Sequential mode, single-song loop and a pending "play next" insertion all step to the
        // following index; single-song loop is handled by the player's repeat mode, not here.
        if (playMode == 0 || playMode == 1 || skipCount > 0) {
            // Consuming an insertion in shuffle mode records history and empties shuffleIndexes,
            // which prepareCurrentMusic refills, so the shuffle round restarts after the inserted
            // song.
            if (skipCount > 0) {
                skipCount--;
                if (playMode == 2) {
                    rememberHistory();
                    shuffleIndexes.clear();
                }
            }
            currentIndex++;
        } else if (playMode == 2) {
            rememberHistory();
            // In shuffle mode with a single song the index stays the same and that song is
            // prepared again.
            if (playlist.size() > 1) {
                if (shuffleIndexes.isEmpty()) {
                    for (int i = 0; i < playlist.size(); i++) {
                        shuffleIndexes.add(Integer.valueOf(i));
                    }
                }
                // The draw comes from the indexes not yet played in this round, and the list is
                // filled with every index first if it is empty.
                Integer next = (Integer) shuffleIndexes.get((int) (Math.random() * shuffleIndexes.size()));
                // When the draw hits the current index, later draws come from the whole queue
                // range, not from shuffleIndexes.
                while (next.intValue() == currentIndex) {
                    next = (int) (Math.random() * playlist.size());
                }
                currentIndex = next;
            }
        }
        // Past the last song the queue wraps to the start: with 4 songs, index 3 becomes 4 and
        // then 0.
        if (currentIndex > playlist.size() - 1) {
            currentIndex = 0;
        }
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        currentMusic = (MusicEntity) playlist.get(currentIndex);
        if (currentMusic == null) {
            return;
        }
        prepareCurrentMusic(false);
    }

    /**
     * Steps back one song, or in shuffle mode returns to the most recent history entry that is
     * still in the queue; an empty queue tears playback down instead.
     */
    public final void playPrevious() {
        if (releasePlayback()) {
            return;
        }
        if (playMode == 2 && !historyList.isEmpty()) {
            MusicEntity entity = (MusicEntity) historyList.get(historyList.size() - 1);
            // Entries no longer present in the queue are dropped from the end of the history until
            // a valid one turns up or the history is empty.
            while (entity == null || !playlist.contains(entity)) {
                historyList.remove(historyList.size() - 1);
                if (historyList.isEmpty()) {
                    break;
                }
                entity = (MusicEntity) historyList.get(historyList.size() - 1);
            }
            // A valid entry becomes current and is removed from the history; if none is left, the
            // code falls back to stepping back by one index.
            if (entity != null && playlist.contains(entity)) {
                currentIndex = playlist.indexOf(entity);
                historyList.remove(historyList.size() - 1);
            } else {
                currentIndex--;
            }
        } else {
            currentIndex--;
        }
        // Going back from the first song wraps to the last: with 4 songs, index 0 becomes 3.
        if (currentIndex < 0) {
            currentIndex = playlist.size() - 1;
        }
        currentMusic = (MusicEntity) playlist.get(currentIndex);
        if (currentMusic == null) {
            return;
        }
        prepareCurrentMusic(false);
    }

    @Override
    public void onPlainLyricsLoaded(String lyric) {
        lyricText = lyric;
        LogUtil.d("=======notimelrc====");
        // Plain lyrics reach listeners only when no timed lyrics have arrived, so a late plain
        // result does not replace timed ones.
        if (TextUtils.isEmpty(pendingLyricUrl)) {
            for (PlaybackListener listener : listeners) {
                listener.onLyricChanged(lyricText, false);
            }
        }
    }

    /**
     * Pauses whichever player owns the song and refreshes the notification and session state; any
     * exception is swallowed, so a failed pause leaves the state as it was.
     */
    public final void pausePlayback() {
        LogUtil.d("暂停播放====");
        // While a URL request is open there is nothing to pause; loadAndPlay pauses before setting
        // the flag for this reason.
        if (fetchingUrl) {
            return;
        }
        try {
            // With the app visible the remote player or exoPlayer is paused and the progress loop
            // is stopped.
            if (MusicApplication.getInstance().isAppVisible()) {
                if (usingRemotePlayer) {
                    MusicApplication.getInstance().getAdManager().pauseVideo();
                } else if (exoPlayer != null) {
                    mainHandler.removeCallbacks(progressUpdater);
                    exoPlayer.pause();
                }
            } else {
                // With the app hidden, exoPlayer is paused only when canPlay accepts the song or
                // no song is set, while the navigator's player is paused in either case.
                if ((currentMusic == null || MusicApplication.getInstance().canPlay(currentMusic)) && exoPlayer != null) {
                    mainHandler.removeCallbacks(progressUpdater);
                    LogUtil.d("==remove==post==");
                    exoPlayer.pause();
                }
                MusicApplication.getInstance().getNavigator().pauseVideo();
            }
            updateMusicNotification();
            updatePlaybackState(false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Acts only if the recommendations belong to the song still playing; the current song is put
     * in front of the list and the list becomes the queue through setPlaylist's -1 mode, which
     * keeps the current song and its playback.
     */
    @Override
    public void onRecommendLoaded(MusicEntity entity, List list) {
        if (TextUtils.equals(currentMusic.getId(), entity.getId()) && list != null) {
            // The incoming list object itself is changed by this insertion.
            list.add(0, currentMusic);
            setPlaylist(list, -1);
            notifyPlaylistChanged(playlist);
        }
    }

    /**
     * Builds the generic notification with the app name and default cover under CHANNEL_ID_MUSIC,
     * creating the channel on API 26 and up, and posts it as id 1001. When foreground is true it
     * also calls startForeground with the same id, passing a service type on API 29 and up.
     */
    public final void showForegroundNotification(boolean foreground) {
        initNotificationChannel();
        int sdk = Build.VERSION.SDK_INT;
        int foregroundType = 2;
        if (sdk >= Build.VERSION_CODES.O) {
            // The channel is created once; later calls find it and skip creation, so its low
            // importance, no sound and no vibration settings stay as first set.
            if (notificationManager.getNotificationChannel(CHANNEL_ID_MUSIC) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID_MUSIC, "FM_MUSIC", NotificationManager.IMPORTANCE_LOW);
                channel.setShowBadge(false);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0L});
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder downloadtBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID_MUSIC)
                        .setSmallIcon(DrawableIds.ICON_ID_1231)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                                AppDrawables.DEFAULT_COVER))
                        .setShowWhen(false)
                        .setContentTitle(getString(AppStrings.APP_NAME))
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .setSound(null)
                        .setVibrate(null)
                        .setCategory("transport");

        // Tapping the notification fires contentIntent, which is expected to be set by the
        // subclass before this runs.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, contentIntent, pendingIntentFlags);
        downloadtBuilder.setContentIntent(pendingIntent);

        if (sdk >= Build.VERSION_CODES.N) {
            downloadtBuilder.setPriority(-1);
        } else {
            downloadtBuilder.setPriority(0);
        }
        Notification note = downloadtBuilder.build();
        notificationManager.notify(1001, note);

        if (foreground) {
            // The type value is replaced by 0 below API 30, so on API 29 the three-argument
            // startForeground receives 0.
            if (sdk < 30) {
                foregroundType = 0;
            }
            if (sdk >= 29) {
                startForeground(1001, note, foregroundType);
            } else {
                startForeground(1001, note);
            }
        }
    }

    @Override
    public void onMessage(String nextUrl) {
    }

    /**
     * Runs on an IO thread through fetchLyricForEntity and passes the success flag to the history
     * repository's play score; the empty string only satisfies the observable's map step.
     */
    public final String onPlayRecorded(MusicEntity mediaItem, boolean success, MusicEntity unused) {
        historyRecorder.updatePlayScore(mediaItem, success);
        return "";
    }

    /**
     * startIndex -1 replaces the queue while keeping the current song, -2 starts shuffle mode at a
     * random index, and any other value is the index to play. When the new list has the same ids
     * in the same order, the existing queue is kept and only the position changes.
     */
    public final void setPlaylist(List items, int startIndex) {

        // The -1 mode needs currentMusic to be set, because its id is compared with each new
        // entry; if it is not found, index 0 is used and listeners are notified.
        if (startIndex == -1) {
            playlist.clear();
            playlist.addAll(items);
            for (int i = 0; i < items.size(); i++) {
                // Found: this returns without notifying listeners. onRecommendLoaded notifies
                // after the call.
                if (TextUtils.equals(currentMusic.getId(),
                        ((MusicEntity) items.get(i)).getId())) {
                    currentIndex = i;
                    return;
                }
            }
            currentIndex = 0;
            notifyPlaylistChanged(playlist);
            return;
        }
        // Every other mode restarts the shuffle round; prepareCurrentMusic refills shuffleIndexes
        // from the queue.
        shuffleIndexes.clear();
        int size = playlist.size();
        // Lists are compared id by id and in order, so [a,b] against [b,a] counts as different and
        // replaces the queue.
        if (size == items.size()) {
            boolean reuse = true;
            for (int i = 0; i < size; i++) {
                if (!TextUtils.equals(((MusicEntity) playlist.get(i)).getId(),
                        ((MusicEntity) items.get(i)).getId())) {
                    reuse = false;
                    break;
                }
            }
            if (reuse) {
                // When the requested index is already current, nothing is prepared again and
                // playback only starts if it was stopped.
                if (currentIndex != startIndex) {
                    rememberHistory();
                    // The do-while loop draws until the random index differs from the current one;
                    // a single-song queue skips the loop and keeps its index.
                    if (startIndex == -2) {
                        setPlayMode(2);
                        if (playlist.size() > 1) {
                            int randomIndex;
                            do {
                                randomIndex = (int) (Math.random() * playlist.size());
                            } while (randomIndex == currentIndex);
                            currentIndex = randomIndex;
                        }
                    } else {
                        currentIndex = startIndex;
                    }
                    // The song is read from items, which holds the same ids at the same positions
                    // as the kept playlist.
                    currentMusic = (MusicEntity) items.get(currentIndex);
                    prepareCurrentMusic(false);
                }
                if (!isPlaying()) {
                    startPlayback();
                }
                return;
            }
        }

        // A new list clears the back history and copies its items into the existing playlist
        // object, so references held by clients stay valid.
        historyList.clear();
        playlist.clear();
        playlist.addAll(items);
        if (startIndex == -2) {
            setPlayMode(2);
            if (playlist.size() > 1) {
                int randomIndex;
                do {
                    randomIndex = (int) (Math.random() * playlist.size());
                } while (randomIndex == currentIndex);
                currentIndex = randomIndex;
            }
        } else {
            currentIndex = startIndex;
        }

        MusicEntity newItem = (MusicEntity) items.get(currentIndex);
        // If the chosen song has the same id as the one already current, it is not prepared again
        // and keeps playing uninterrupted; listeners are still told about the new queue.
        if (currentMusic == null || !TextUtils.equals(currentMusic.getId(), newItem.getId())) {
            currentMusic = newItem;
            prepareCurrentMusic(false);
        }
        notifyPlaylistChanged(playlist);
        LogUtil.d("======setMediaItem=====");
    }

    /**
     * With EQ_KEY on, the equalizer is enabled and bands, reverb, bass boost and virtualizer are
     * loaded from preferences, each stored integer cast to short; otherwise the equalizer is
     * disabled.
     */
    public void applyEqualizer() {
        if (PrefsHelper.getBoolean(MusicApplication.getInstance(), "EQ_KEY", false)) {
            equalizer.enable();
            loadEqualizerBands();
            short preset = (short) PrefsHelper.getInt(MusicApplication.getInstance(), "EQ_REVERB_TYPE", 0);
            equalizer.setReverb(preset);
            short bass = (short) PrefsHelper.getInt(MusicApplication.getInstance(), "EQ_BASS_VALUE", 0);
            equalizer.setBassBoost(bass);
            short virtual = (short) PrefsHelper.getInt(MusicApplication.getInstance(), "EQ_VIRTUALIZER_VALUE", 0);
            equalizer.setVirtualizer(virtual);
        } else {
            equalizer.disable();
        }
    }

    /**
     * Posts an EventBus update with the song id and current play state, then tells each listener
     * which song is now current.
     */
    public final void notifyPlayStart(MusicEntity mediaItem) {
        EventBus.getDefault().post(new MusicUpdateEvent(mediaItem.getId(), isPlaying()));
        for (PlaybackListener listener : listeners) {
            listener.onMusicChanged(mediaItem);
        }
    }

    @Override
    public void showLoading() {
    }

    /**
     * Same three-way choice of player as PlayerBinder.togglePlayback, without returning the new
     * state; used for the headset hook and the navigator's onExpand.
     */
    public void togglePlayPause() {
        if (!MusicApplication.getInstance().isAppVisible() &&
                !MusicApplication.getInstance().canPlay(currentMusic)) {
            if (MusicApplication.getInstance().getNavigator().isPlaying()) {
                pausePlayback();
                LogUtil.d("====changePlayState=playPause=");
            } else {
                startPlayback();
                LogUtil.d("====changePlayState=playStart=");
            }
        } else {
            if (usingRemotePlayer) {
                if (MusicApplication.getInstance().getAdManager().isPlaying()) {
                    pausePlayback();
                    LogUtil.d("====changePlayState=1playPause=");
                } else {
                    startPlayback();
                    LogUtil.d("====changePlayState=1playStart=");
                }
            } else {
                if (exoPlayer.getPlayWhenReady()) {
                    audioManager.abandonAudioFocus(audioFocusListener);
                    pausePlayback();
                } else {
                    startPlayback();
                }
            }
        }
    }

    /**
     * Rebuilds the per-song notification with title, author, album, cover and three actions, and
     * posts it as id 1001; it returns early when there is no song or no media session yet.
     */
    public void updateMusicNotification() {
        if (currentMusic == null) {
            return;
        }
        if (mediaSession == null) {
            return;
        }

        // The four actions are built only on the first call, while notificationBuilder is still
        // null; later calls reuse them and create a new builder each time.
        if (notificationBuilder == null) {
            Intent prevIntent = new Intent(ACTION_PRE);
            Intent pauseIntent = new Intent(ACTION_CHANGE_PLAY);
            Intent nextIntent = new Intent(ACTION_NEXT);

            initNotificationChannel();
            // playNotificationAction carries ACTION_PRE, so it is the previous-song button.
            playNotificationAction = new NotificationCompat.Action.Builder(DrawableIds.ICON_ID_1235, "",
                    PendingIntent.getBroadcast(this, 0, prevIntent, pendingIntentFlags))
                    .build();

            // pauseAction and pauseNotificationAction both send ACTION_CHANGE_PLAY and differ only
            // in icon; all four PendingIntents use request code 0 and are kept apart by their
            // intent actions.
            pauseAction = new NotificationCompat.Action.Builder(DrawableIds.ICON_ID_1233, "",
                    PendingIntent.getBroadcast(this, 0, pauseIntent, pendingIntentFlags))
                    .build();

            pauseNotificationAction = new NotificationCompat.Action.Builder(DrawableIds.ICON_ID_1234, "",
                    PendingIntent.getBroadcast(this, 0, pauseIntent, pendingIntentFlags))
                    .build();

            nextAction = new NotificationCompat.Action.Builder(DrawableIds.ICON_ID_1232, "",
                    PendingIntent.getBroadcast(this, 0, nextIntent, pendingIntentFlags))
                    .build();
        }
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Music_fm_play", NotificationManager.IMPORTANCE_LOW);
                channel.setShowBadge(false);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0L});
                channel.setSound(null, null);

                notificationManager.createNotificationChannel(channel);
            }
        }
        // A new builder on each call means no actions pile up from earlier calls, since addAction
        // appends to the builder.
        notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(DrawableIds.ICON_ID_1231)
                        .setLargeIcon(albumArt)
                        .setShowWhen(false)
                        .setContentTitle(currentMusic.getTitle())
                        .setContentText(currentMusic.getAuthor())
                        .setSubText(currentMusic.getAlbum())
                        .setTicker(currentMusic.getTitle())
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .setSound(null)
                        .setVibrate(null)
                        .setCategory("transport")
                        .setVisibility(1);

        LogUtil.d("====title=" + currentMusic.getTitle());

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, contentIntent, pendingIntentFlags);
        notificationBuilder.setContentIntent(pendingIntent);
        if (sdk >= Build.VERSION_CODES.N) {
            notificationBuilder.setPriority(-1);
        } else {
            notificationBuilder.setPriority(0);
        }

        notificationBuilder.addAction(playNotificationAction);
        // The middle button shows pauseAction while playing and pauseNotificationAction otherwise;
        // both toggle through the same broadcast.
        if (isPlaying()) {
            notificationBuilder.addAction(pauseAction);
        } else {
            notificationBuilder.addAction(pauseNotificationAction);
        }
        notificationBuilder.addAction(nextAction);

        LogUtil.d("=====mediass===" + mediaSession.getSessionToken());
        LogUtil.d("=====mediass1===" + mediaSession.isActive());

        // The compact view shows actions 0, 1 and 2 in the order they were added: previous,
        // toggle, next; the session token lets the system link the notification with the media
        // session.
        notificationBuilder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(0, 1, 2)
                .setMediaSession(mediaSession.getSessionToken()));

        Notification music = notificationBuilder.build();
        // Posting under 1001 replaces the generic notification from showForegroundNotification and
        // keeps the foreground service attached to it.
        notificationManager.notify(1001, music);
    }

    /**
     * Runs on an IO thread through fetchResourceCover and removes the entity from the history
     * repository; the empty string only feeds the observable.
     */
    public final String onPlayHistory(MusicEntity mediaItem, MusicEntity unused) {
        historyRecorder.removeMusicEntity(mediaItem);
        return "";
    }

    /**
     * Resets per-song state and starts the current song on the right route; remote=true hands it
     * to the ad manager's player and keeps fetchingUrl unchanged.
     */
    public final void prepareCurrentMusic(boolean remote) {
        // The song about to play leaves the current shuffle round; when the round is used up,
        // every index is added back, so playNext draws from songs not yet played in this round.
        if (shuffleIndexes.contains(currentIndex)) {
            shuffleIndexes.remove(Integer.valueOf(currentIndex));
        }
        if (shuffleIndexes.isEmpty()) {
            shuffleIndexes.clear();
            for (int i = 0; i < playlist.size(); i++) {
                shuffleIndexes.add(Integer.valueOf(i));
            }
        }
        // usingRemotePlayer is set before notifyPlayState so the posted play state and the
        // listeners' remote flag match the new route.
        this.usingRemotePlayer = remote;
        notifyPlayState();
        // Clearing playStatus here keeps onPlayerError from treating errors on local or cached
        // media as URL failures.
        playStatus.clear();
        playReporter.disposeAll();
        pendingLyricUrl = null;
        lyricText = null;
        currentLyric = null;
        lrcLines = null;
        playingCurrent = false;
        // Only the non-remote route clears fetchingUrl, because a remote load is itself a step of
        // the URL chain and stays open until the remote player starts or fails.
        if (!remote) {
            fetchingUrl = false;
        }
        // While the app is hidden the navigator receives the queue in either case; if canPlay
        // rejects the song, the navigator plays it alone, metadata, cover and lyrics are loaded,
        // exoPlayer is paused and the method returns.
        if (!MusicApplication.getInstance().isAppVisible()) {
            if (!MusicApplication.getInstance().canPlay(currentMusic)) {
                fetchTitleLyric(currentMusic);
                updateCoverArt();
                notifyPlayStart(currentMusic);
                updateMetadata(currentMusic.getDuration());
                audioManager.abandonAudioFocus(audioFocusListener);
                if (exoPlayer != null) {
                    mainHandler.removeCallbacks(progressUpdater);
                    exoPlayer.pause();
                }
                playReporter.loadLyricsFromAsr(currentMusic, null);
                MusicApplication.getInstance().getNavigator().playPlaylist(playlist, currentMusic);
                return;
            }
            MusicApplication.getInstance().getNavigator().playPlaylist(playlist, currentMusic);
        }
        // 远程播放器
        if (remote) {
            // Remote route: lyrics, cover and metadata are prepared locally, exoPlayer is paused
            // and gives up focus, and the ad manager loads the song.
            fetchTitleLyric(currentMusic);
            updateCoverArt();
            updateMetadata(currentMusic.getDuration());
            audioManager.abandonAudioFocus(audioFocusListener);
            if (exoPlayer != null) {
                mainHandler.removeCallbacks(progressUpdater);
                exoPlayer.pause();
            }
            playReporter.loadLyricsFromAsr(currentMusic, null);
            MusicApplication.getInstance().getAdManager().loadMusic(currentMusic);
            return;
        }
        // Any song on the remote player is unloaded before exoPlayer takes over.
        MusicApplication.getInstance().getAdManager().loadMusic(null);
        // A cover URL containing that marker string, on a song whose id differs from it, makes the
        // song's history entry and its cached resource get removed before playback.
        if (currentMusic.getPic() != null && currentMusic.getPic().contains("TKXYh_GLnGo")
                && !TextUtils.equals(currentMusic.getId(), "TKXYh_GLnGo")) {
            fetchResourceCover(currentMusic);
            DownloadCache.getDownloadCache(this).removeResource(currentMusic.getId());
        }
        // Downloaded files are stored as DOWNLOAD_DIR followed by the song id, with no extension.
        String downloadDir = DefaultIds.DOWNLOAD_DIR;
        LogUtil.d("====isdownload=0==" + currentMusic.getId() + "===isd=" + currentMusic.getIsDownloadSuccess() + "=file==" + new File(downloadDir + currentMusic.getId()).exists());
        // 本地音乐
        if (currentMusic.getIsLocalMusic()) {
            //判断文件是否存在
            if (!TextUtils.isEmpty(currentMusic.getUrl())
                    && UriFiles.query(MusicApplication.getInstance().getContentResolver(),
                    Uri.parse(currentMusic.getUrl())) != null) {
                // The song id is the cache key and the entity is the tag, which startPlayback
                // compares by identity with currentMusic before playing.
                exoPlayer.setMediaItem(new MediaItem.Builder().setUri(currentMusic.getUrl()).setCustomCacheKey(currentMusic.getId()).setTag(currentMusic).build());
                exoPlayer.prepare();
                playReporter.loadLyricsFromAsr(currentMusic, null);
                startPlayback();
                // The media-button receiver component is registered each time a song starts on
                // exoPlayer.
                audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
                return;
            }
            // The local file can no longer be resolved, so playback moves on to the next song
            // while the queue still holds one that can play. Otherwise playback pauses.
            fetchPlayUrl(currentMusic);
            // The scan does not include the current song's own check again, and playNext may
            // choose another unplayable local song, which repeats this step for it.
            if (hasPlayableSong()) {
                playNext();
            } else {
                pausePlayback();
            }
            return;
        }
        // A downloaded copy is played directly in audio mode; in video mode a song with is_mv
        // equal to 1 goes through loadAndPlay so the video stream can be merged in.
        if (new File(downloadDir + currentMusic.getId()).exists()) {
            if (videoMode && currentMusic.getIs_mv() == 1) {
                loadAndPlay(videoMode, null);
            } else {
                LogUtil.d("====isdownload===" + currentMusic.getPic());
                exoPlayer.setMediaItem(new MediaItem.Builder().setUri(downloadDir + currentMusic.getId()).setTag(currentMusic).build());
                exoPlayer.prepare();
                playReporter.loadLyricsFromAsr(currentMusic, null);
                startPlayback();
                audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
            }
            return;
        }
        // Songs that are not videos and whose cover is not from the checked image host are
        // streamed straight from their stored URL, with the id as cache key.
        if (currentMusic.getIs_mv() != 1
                && (TextUtils.isEmpty(currentMusic.getPic()) || !currentMusic.getPic().contains("i.ytimg.com"))) {
            LogUtil.d("===playurl====" + currentMusic.getUrl());
            exoPlayer.setMediaItem(
                    new MediaItem.Builder()
                            .setUri(currentMusic.getUrl())
                            .setCustomCacheKey(currentMusic.getId())
                            .setTag(currentMusic)
                            .build());
            exoPlayer.prepare();
            playReporter.loadLyricsFromAsr(currentMusic, null);
            startPlayback();
            audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
            return;
        }
        // Remaining songs, videos or songs with covers from that host, go through loadAndPlay,
        // which uses the cache or requests a fresh URL.
        loadAndPlay(videoMode, null);
    }

    /**
     * True when any non-null song is either not local or is local with a URI that still resolves;
     * [missing local file, online song] returns true, while a queue of only missing local files
     * returns false.
     */
    private boolean hasPlayableSong() {
        for (Object o : playlist) {
            MusicEntity item = (MusicEntity) o;
            if (item != null && (!item.getIsLocalMusic() || (!TextUtils.isEmpty(item.getUrl())
                    && UriFiles.query(MusicApplication.getInstance().getContentResolver(),
                    Uri.parse(item.getUrl())) != null))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs currentMusic to be set, because its id is read for the EventBus event.
     */
    public final void notifyPlayState() {
        EventBus.getDefault().post(new MusicUpdateEvent(currentMusic.getId(), isPlaying()));
        for (PlaybackListener listener : listeners) {
            listener.onRemotePlayerChanged(usingRemotePlayer);
        }
    }

    /**
     * Called in onCreate after the player and receiver exist and before playReporter is attached,
     * so the subclass is expected to set playReporter and historyRecorder here.
     */
    public abstract void initDependencies();

    /**
     * Called when the screen turns off; this class then relies on resumeOnFocus and isScreenOff to
     * decide what happens on unlock.
     */
    public abstract void onScreenOff();

    /**
     * Called from the notification body and from the notification buttons when the queue is empty.
     */
    public abstract void openPlayerPage();

    /**
     * Called after the last song has been removed from the queue and playback has been released.
     */
    public abstract void initServiceState();

    /**
     * Called before each notification is built and at each onStartCommand.
     */
    public abstract void initNotificationChannel();

    /**
     * Returns an empty string for any entity, and is used as the map step of fetchPlayUrl.
     */
    public static String emptyText(MusicEntity entity) {
        return "";
    }

    /**
     * Maps the entity through emptyText on an IO thread and hands the resulting empty string to
     * LoginStateObserver's onNext.
     */
    public final void fetchPlayUrl(MusicEntity music) {
        Observable.just(music)
                .map(given -> emptyText((MusicEntity) given))
                .subscribeOn(Schedulers.io()).subscribe(new LoginStateObserver(null) {
                    public void handleResult(String result) {
                        super.onNext(result);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is made for each bind, but each one reaches this same service instance.
        return new PlayerBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler has to exist before initMediaPlayer, whose player callbacks post
        // progressUpdater through it.
        mainHandler = new Handler(Looper.getMainLooper());
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        imageLoader = new DrawablePalette(this);
        // Media button events are routed to this service's own (concrete) component.
        mediaButtonReceiver = new ComponentName(getPackageName(), getClass().getName());
        // Both flags are set before any PendingIntent is created, since notifications and
        // broadcasts built later read this field.
        pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // The player, navigator callback and remote listener are set up before the receiver so
        // that early broadcasts find an existing exoPlayer.
        initMediaPlayer();
        registerActionReceiver();
        initDependencies();

        // playReporter is attached only after initDependencies has had the chance to create it.
        if (playReporter != null) {
            playReporter.attachView(this);
        }
        albumArt = BitmapFactory.decodeResource(getResources(), AppDrawables.DEFAULT_COVER);//默认封面
        // The media session is created last; until it exists, updateMusicNotification returns
        // early at its mediaSession check.
        initMediaSession();
    }

    public void initMediaSession() {
        try {
            // Any exception during setup is printed and leaves the session in whatever state it
            // reached, possibly without a callback or not active.
            mediaSession = new MediaSessionCompat(this, "MediaSessionManager");
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS | MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);

            // These actions tell controllers which commands the session accepts; commands not
            // listed, such as stop, are not offered.
            playbackState = new PlaybackStateCompat.Builder().setActions(
                    PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE |
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SEEK_TO
            );
            mediaSession.setPlaybackState(playbackState.build());
            mediaSession.setCallback(mediaSessionCallback);
            // Only an active session receives media-button and transport events.
            mediaSession.setActive(true);
            MusicApplication.getInstance().isAppVisible();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered first so that no broadcast reaches a player that is about
        // to be released.
        unregisterReceiver(actionReceiver);
        // Both repeating tasks are removed before the player is released, so no tick runs against
        // a released player.
        mainHandler.removeCallbacks(progressUpdater);
        mainHandler.removeCallbacks(sleepTimerTask);

        if (playReporter != null) {
            playReporter.detachView();
        }
        if (equalizer != null) {
            equalizer.release();
        }
        // The equalizer is released before the player whose audio session it was attached to.
        if (exoPlayer != null) {
            exoPlayer.release();
        }

        if (audioManager != null) {
            audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        }
        // The callback is cleared before the session is released so that no transport command
        // arrives during teardown.
        if (mediaSession != null) {
            mediaSession.setCallback(null);
            mediaSession.setActive(false);
            mediaSession.release();
        }
        // On API 26 and 27 notification 1001 is cancelled explicitly; stopForeground(true) below
        // removes the foreground notification on every version.
        if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
            notificationManager.cancel(1001);
        }
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        initNotificationChannel();

        // A redelivered start does not post the foreground notification again; otherwise the
        // service enters the foreground, and any exception from that is swallowed.
        if (flags != START_FLAG_REDELIVERY) {
            try {
                showForegroundNotification(true);
            } catch (Exception ignored) {
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Pushes position, buffered position and duration to the navigator, the media session and
     * listeners; reset=true sends zeros to listeners instead. An empty queue releases playback and
     * returns.
     */
    public final void updateProgress(boolean reset) {
        if (releasePlayback()) {
            return;
        }

        // The duration falls back to the entity's length in seconds times 1000 when ExoPlayer
        // reports 0 or C.TIME_UNSET.
        long durationMs = exoPlayer.getDuration();
        if (durationMs <= 0L && currentMusic != null) {
            durationMs = currentMusic.getDuration() * 1000L;
        }
        // The navigator gets exoPlayer progress only while the app is hidden and canPlay accepts
        // the song, the case where exoPlayer plays in the background.
        if (!MusicApplication.getInstance().isAppVisible() && MusicApplication.getInstance().canPlay(currentMusic)) {
            MusicApplication.getInstance().getNavigator().onProgressUpdate(exoPlayer.getCurrentPosition(), exoPlayer.getBufferedPosition(),
                    durationMs);
        }
        // The session position comes from exoPlayer when it is playing in the background or when
        // the app is visible and the remote player is not in use; remote progress arrives through
        // the ad manager listener.
        if (!MusicApplication.getInstance().isAppVisible() && MusicApplication.getInstance().canPlay(currentMusic)) {
            updateMediaProgress(exoPlayer.getCurrentPosition());
        } else if (MusicApplication.getInstance().isAppVisible()) {
            LogUtil.d("===eventUIProgress===1===" + exoPlayer.getCurrentPosition());
            if (!usingRemotePlayer) {
                updateMediaProgress(exoPlayer.getCurrentPosition());
            }
        }
        long currentPositionMs = exoPlayer.getCurrentPosition();
        long bufferedPositionMs = exoPlayer.getBufferedPosition();
        // 播放超过三分之二时记录一次播放
        if (currentPositionMs * 3L >= durationMs * 2L
                && !currentMusic.getIsOldPlay()) {
            // The partial play is recorded with success=false; with a 180000 ms song this starts
            // at 120000 ms, since 120000 * 3 equals 180000 * 2, and it runs on each tick past that
            // point while getIsOldPlay() is false.
            fetchLyricForEntity(currentMusic, false);
        }

        for (PlaybackListener listener : listeners) {
            // Zeros are sent when a URL fetch begins, so progress bars reset before the new song
            // is known.
            if (reset) {
                listener.onProgress(0L, 0L, 0L);
            } else {
                listener.onProgress(currentPositionMs, bufferedPositionMs, durationMs);
            }
        }
    }

    /**
     * Runs onPlayHistory on an IO thread, which removes the entity from the history repository,
     * and forwards the empty result to LoginStateObserver.
     */
    public final void fetchResourceCover(MusicEntity music) {
        Observable.just(music)
                .map(given -> onPlayHistory(music, (MusicEntity) given))
                .subscribeOn(Schedulers.io()).subscribe(new LoginStateObserver(null) {
                    public void handleResult(String result) {
                        super.onNext(result);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }
                });
    }

    /**
     * Needs currentMusic to be set, because its id goes into the EventBus event that is posted
     * along with the listener calls.
     */
    public final void notifyPlaylistChanged(List playlist) {
        EventBus.getDefault().post(new MusicUpdateEvent(currentMusic.getId(), isPlaying()));
        for (PlaybackListener listener : listeners) {
            listener.onPlaylistChanged(playlist);
        }
    }

    /**
     * Starts whichever player owns the song; the guards below return early for a locked screen, a
     * pending end-of-song pause, an open URL request or an empty queue, in that order.
     */
    public final void startPlayback() {
        if (isScreenOff) {
            return;
        }
        // A pending end-of-song pause takes the place of this start: the flag is cleared and the
        // player paused.
        if (pausedByOther) {
            pausedByOther = false;
            pausePlayback();
            return;
        }
        // Start requests made during a URL fetch are dropped; loadAndPlay calls startPlayback
        // itself once the media is ready.
        if (fetchingUrl) {
            return;
        }
        if (releasePlayback()) {
            return;
        }

        try {
            if (MusicApplication.getInstance().isAppVisible()) {
                // The progress loop is removed before it may be posted again, so two loops never
                // run side by side.
                mainHandler.removeCallbacks(progressUpdater);
                if (usingRemotePlayer) {
                    MusicApplication.getInstance().getAdManager().startVideo();
                } else {
                    if (exoPlayer != null) {
                        // Without a current media item nothing is started, although the
                        // notification and state are still updated below.
                        MediaItem currentMediaItem = exoPlayer.getCurrentMediaItem();
                        if (currentMediaItem != null) {
                            Object tag = currentMediaItem.localConfiguration.tag;
                            if (tag != null) {
                                // The tag is compared by identity: the player holds this exact
                                // entity only when prepareCurrentMusic or loadAndPlay set it for
                                // the current song. A different object, even with the same id,
                                // makes the song be prepared again, and that path calls
                                // startPlayback once the new item is set.
                                if (tag == currentMusic) {
                                    audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                                    LogUtil.d("====post==");
                                    exoPlayer.play();
                                    mainHandler.post(progressUpdater);
                                } else {
                                    prepareCurrentMusic(false);
                                }
                            }
                        }
                    }
                }
            } else {
                // In the background exoPlayer is started only when canPlay accepts the song, while
                // the navigator's player is started in either case.
                if (MusicApplication.getInstance().canPlay(currentMusic)) {
                    mainHandler.removeCallbacks(progressUpdater);
                    if (exoPlayer != null) {
                        MediaItem currentMediaItem = exoPlayer.getCurrentMediaItem();
                        if (currentMediaItem != null) {
                            Object tag = currentMediaItem.localConfiguration.tag;
                            if (tag != null) {
                                if (tag == currentMusic) {
                                    audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                                    LogUtil.d("====post==");
                                    exoPlayer.play();
                                    mainHandler.post(progressUpdater);
                                } else {
                                    prepareCurrentMusic(false);
                                }
                            }
                        }
                    }
                }
                MusicApplication.getInstance().getNavigator().startVideo(currentMusic);
            }
            // The notification and session are refreshed and listeners are told that playback is
            // on, even when one of the branches above did not start a player.
            updateMusicNotification();
            updatePlaybackState(true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Queues a song to play right after the current one, moving it there if it is already in the
     * queue; directPlay jumps to it at once.
     */
    public final void addNextItem(MusicEntity mediaItem, boolean directPlay) {
        // An empty or missing queue becomes a one-song queue starting at index 0.
        if (playlist == null || playlist.size() == 0) {
            List value = new ArrayList();
            value.add(mediaItem);
            setPlaylist(value, 0);
            return;
        }
        for (Object o : playlist) {

            MusicEntity item = (MusicEntity) o;
            if (TextUtils.equals(item.getId(), mediaItem.getId())) {
                int index = playlist.indexOf(item);
                // An existing entry before the current song is moved after it and the index is
                // lowered: [a,b,c,d] at index 2 with a added becomes [b,c,a,d] at index 1.
                if (currentIndex > index) {
                    --currentIndex;
                    playlist.remove(index);
                    playlist.add(currentIndex + 1, mediaItem);
                } else if (currentIndex == index) {
                    // Adding the song that is already current only makes sure it plays; neither
                    // the queue nor skipCount changes.
                    startPlayback();
                    return;
                } else {
                    // An entry after the current song is moved up to follow it: [a,b,c,d] at index
                    // 1 with d added becomes [a,b,d,c].
                    playlist.remove(index);
                    playlist.add(currentIndex + 1, mediaItem);
                }
                // Each insertion raises skipCount, so playNext takes the inserted song next even
                // in shuffle or single-song loop mode.
                ++skipCount;

                // With directPlay, playNext consumes one skip and advances onto the inserted song;
                // otherwise only the navigator receives the new queue.
                if (directPlay) {
                    playNext();
                } else {
                    MusicApplication.getInstance().getNavigator().updatePlaylist(playlist);
                }
                return;
            }
        }

        // A new song goes right after the current one and the shuffle round is restarted, because
        // the indexes after the insertion point have moved.
        playlist.add(currentIndex + 1, mediaItem);
        shuffleIndexes.clear();
        ++skipCount;

        if (directPlay) {
            playNext();
        } else {
            MusicApplication.getInstance().getNavigator().updatePlaylist(playlist);
        }
    }

    public final void updateMetadata(long durationMs) {
        // A new builder is kept in metadataBuilder so updateMediaProgress can later overwrite
        // title and artist with lyric lines without losing the duration.
        metadataBuilder = new MediaMetadataCompat.Builder();
        metadataBuilder
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs);
        // The track count is the queue size at the time of the call.
        metadataBuilder
                .putLong(
                        MediaMetadataCompat.METADATA_KEY_NUM_TRACKS,
                        playlist.size());
        metadataBuilder
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE,
                        currentMusic.getTitle());

        metadataBuilder
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST,
                        currentMusic.getAuthor());

        metadataBuilder
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM,
                        currentMusic.getAlbum());

        mediaSession.setMetadata(metadataBuilder.build());
    }

    public final void notifyLyricInfo() {
        for (PlaybackListener listener : listeners) {
            listener.onLyricInfoChanged(currentLyric);
        }
    }

    /**
     * Loads the cover asynchronously and refreshes the notification when it arrives; a song
     * without a cover URL has its embedded artwork read from the audio URL through AudioCover.
     */
    public final void updateCoverArt() {
        if (TextUtils.isEmpty(currentMusic.getPic())) {
            ImageLoader.with(this)
                    .asBitmap()
                    .load(new AudioCover(MusicApplication.getInstance(), currentMusic.getUrl()))
                    .into(new SimpleTarget() {
                        public void onBitmapReady(Bitmap bitmap, Transition transition) {
                            // On success the bitmap becomes albumArt and the notification is
                            // rebuilt; on API 26 and up a palette is also generated from it and
                            // rebuilds the notification again once ready.
                            albumArt = bitmap;
                            if (Build.VERSION.SDK_INT >= 26) {
                                imageLoader.generateFromBitmap(palette -> onPaletteReady(palette), albumArt);
                            }
                            updateMusicNotification();
                        }

                        public final void onPaletteReady(DrawablePalette palette) {
                            updateMusicNotification();
                        }

                        @Override
                        public void onLoadFailed(Drawable drawable) {
                            super.onLoadFailed(drawable);
                            // A failed load clears albumArt, so the notification shows no large
                            // icon and not the cover of the previous song.
                            albumArt = null;
                            updateMusicNotification();
                        }

                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            onBitmapReady((Bitmap) resource, transition);
                        }
                    });
        } else {
            // Songs with a cover URL load that URL, with the same success and failure handling as
            // above.
            ImageLoader.with(this)
                    .asBitmap()
                    .load(currentMusic.getPic())
                    .into(new SimpleTarget() {
                        private void onPaletteReady(DrawablePalette palette) {
                            updateMusicNotification();
                        }

                        public void onBitmapReady(Bitmap bitmap, Transition transition) {
                            albumArt = bitmap;
                            if (Build.VERSION.SDK_INT >= 26) {
                                imageLoader.generateFromBitmap(palette -> onPaletteReady(palette), albumArt);
                            }
                            updateMusicNotification();
                        }

                        @Override
                        public void onLoadFailed(Drawable drawable) {
                            super.onLoadFailed(drawable);
                            albumArt = null;
                            updateMusicNotification();
                        }

                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            onBitmapReady((Bitmap) resource, transition);
                        }
                    });
        }
    }

    /**
     * Pushes playing or paused state with the given position to the session; when timed lyric
     * lines exist, it also writes the line at that position into the metadata and rebuilds the
     * notification.
     */
    public final void updateMediaProgress(long position) {
        mediaSession.setPlaybackState(playbackState.setState(isPlaying() ?
                PlaybackStateCompat.STATE_PLAYING :
                PlaybackStateCompat.STATE_PAUSED, position, 1.0F).build());
        // Lyric metadata is written only after updateMetadata has created a builder for the song.
        if (metadataBuilder != null) {
            List lines = this.lrcLines;
            if (lines != null && !lines.isEmpty()) {
                // 锁屏歌词：把当前歌词行放进 ARTIST 字段
                LogUtil.d(LrcUtils.getLineAt(this.lrcLines, position) + "=====lrc=====" + Thread.currentThread().getName());
                // The title becomes "title - author", for example "Song - Band", because the
                // artist field is taken over by the current lyric line.
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentMusic.getTitle() + " - " + currentMusic.getAuthor());
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, LrcUtils.getLineAt(this.lrcLines, position));
                mediaSession.setMetadata(metadataBuilder.build());
                // The notification is rebuilt on each progress update while lyrics are present, so
                // it follows the lyric line.
                updateMusicNotification();
            }
        }
    }

    /**
     * Adds the current song to the shuffle back-history when it is still in the queue, then trims
     * the oldest entry; one add per call means one removal keeps the list at 10 or fewer, so an
     * 11th entry pushes out the first.
     */
    public final void rememberHistory() {
        MusicEntity current = this.currentMusic;
        if (current != null && playlist.contains(current)) {
            historyList.add(this.currentMusic);
        }
        if (historyList.size() > 10) {
            historyList.remove(0);
        }
    }

    /**
     * Runs onRecentSaved on an IO thread, which records the play in the history repository, and
     * forwards the empty result to LoginStateObserver.
     */
    public final void fetchTitleLyric(MusicEntity music) {
        Observable.just(music)
                .map(given -> onRecentSaved(music, (MusicEntity) given))
                .subscribeOn(Schedulers.io()).subscribe(new LoginStateObserver(null) {
                    public void handleResult(String result) {
                        super.onNext(result);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }
                });
    }

    /**
     * One filter covers the system screen, unlock, media-button and noisy broadcasts and the
     * package-prefixed notification actions sent by the notification buttons.
     */
    public final void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_MEDIA_BUTTON);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(ACTION_NEXT);
        filter.addAction(ACTION_PRE);
        filter.addAction(ACTION_CHANGE_PLAY);
        filter.addAction(ACTION_CONTENT);
        filter.addAction(ACTION_SHARE);
        filter.addAction(Intent.ACTION_TIME_TICK);
        // From API 33 the registerReceiver overload with an export flag is used, and
        // RECEIVER_EXPORTED lets the notification buttons' broadcasts arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(actionReceiver, filter);
        }
    }

    /**
     * Runs onPlayRecorded on an IO thread; useOriginalFlag becomes the success flag, true at the
     * end of a song and false at the two-thirds mark.
     */
    public final void fetchLyricForEntity(MusicEntity entity, boolean useOriginalFlag) {
        Observable.just(entity)
                .map(given -> onPlayRecorded(entity, useOriginalFlag, (MusicEntity) given))
                .subscribeOn(Schedulers.io()).subscribe(new LoginStateObserver(null) {
                    public void handleResult(String result) {
                        super.onNext(result);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }
                });
    }

    /**
     * Starts the current song from the cache, from a downloaded file, or from a recently fetched
     * URL, in audio or video mode, and otherwise opens a URL request. When the player already
     * holds the same song, its position is kept so switching mode resumes where it was.
     */
    public final void loadAndPlay(boolean useVideoOption, String sourceUrlHint) {
        long position;
        boolean sameMedia;
        try {
            // Any exception here, such as no current item or no tag, counts as a different song
            // starting at position 0.
            if (TextUtils.equals(((MusicEntity) exoPlayer.getCurrentMediaItem().localConfiguration.tag).getId(),
                    currentMusic.getId())) {
                position = exoPlayer.getCurrentPosition();
                sameMedia = true;
            } else {
                position = 0L;
                sameMedia = false;
            }
        } catch (Exception e) {
            position = 0L;
            sameMedia = false;
        }
        playingCurrent = sameMedia;
        // Nothing changes when the song is already loaded in the requested mode.
        if (videoMode == useVideoOption && sameMedia) {
            return;
        }
        // Listeners hear of the mode before the remote check, so they learn it even when the
        // remote player owns the song and nothing is loaded here.
        videoMode = useVideoOption;
        for (PlaybackListener listener : listeners) {
            listener.onVideoModeChanged(videoMode);
        }
        if (usingRemotePlayer) {
            return;
        }

        // Only videos or songs with covers from the checked image host take this path; for other
        // songs the method does nothing after the mode update.
        if (currentMusic.getIs_mv() == 1
                || !TextUtils.isEmpty(currentMusic.getPic())
                && currentMusic.getPic().contains("i.ytimg.com")) {

            String downloadDir = DefaultIds.DOWNLOAD_DIR;
            boolean exists = new File(downloadDir + currentMusic.getId()).exists();
            //判断缓存多大，看能否播放
            Cache downloadCache = DownloadCache.getDownloadCache(this);
            // Audio is cached under the song id and video under the id plus "__video";
            // ContentMetadata.getContentLength returns C.LENGTH_UNSET, which is -1, when the
            // length was never stored.
            long originalContentLength = ContentMetadata.getContentLength(downloadCache.getContentMetadata(currentMusic.getId()));
            long videoContentLength = ContentMetadata.getContentLength(downloadCache.getContentMetadata(
                    currentMusic.getId() + "__video"));
            LogUtil.d(currentMusic.getId() + "====cache====" + originalContentLength);
            LogUtil.d(currentMusic.getUrlVideo() + "====cache=1===" + videoContentLength);
            LogUtil.d(currentMusic.getUrl() + "====cache=1===" + videoContentLength);
            // isCached from 0 to the full length is true only when every byte of the audio is in
            // the cache, so a partly cached song is not played from here.
            if (originalContentLength >= 0L && downloadCache.isCached(currentMusic.getId(), 0L, originalContentLength)) {
                // The URI is only the id, so playback relies on the complete cache entry under the
                // same key that isCached has just confirmed.
                if (!videoMode) {
                    exoPlayer.setMediaItem(
                            new MediaItem.Builder()
                                    .setUri(currentMusic.getId())
                                    .setCustomCacheKey(currentMusic.getId())
                                    .setTag(currentMusic).build()
                    );
                    exoPlayer.prepare();
                    // A position above 0 means the same song was already playing, so it resumes
                    // there; a fresh start requests lyrics instead.
                    if (position > 0L) {
                        exoPlayer.seekTo(position);
                    } else {
                        playReporter.loadLyricsFromAsr(currentMusic, sourceUrlHint);
                    }

                    startPlayback();
                    audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
                    return;
                }
                // Video mode needs the video fully cached too; if it is not, the code skips the
                // downloaded-file branch, which is the else of this one, and moves on to the URL
                // check.
                if (videoContentLength >= 0L &&
                        downloadCache.isCached(currentMusic.getId() + "__video", 0L, videoContentLength)) {
                    // The video and the audio are separate streams merged into one source, so both
                    // play together from the cache.
                    MediaSource videoSource = new ProgressiveMediaSource.Factory(
                            DownloadCache.getDataSourceFactory(this))
                            .createMediaSource(new MediaItem.Builder()
                                    .setUri(currentMusic.getId())
                                    .setCustomCacheKey(currentMusic.getId() + "__video")
                                    .setTag(currentMusic)
                                    .build());
                    MediaSource audioSource = new ProgressiveMediaSource.Factory(
                            DownloadCache.getDataSourceFactory(this))
                            .createMediaSource(new MediaItem.Builder()
                                    .setUri(currentMusic.getId())
                                    .setCustomCacheKey(currentMusic.getId())
                                    .setTag(currentMusic).build());
                    MergingMediaSource mergingMediaSource =
                            new MergingMediaSource(videoSource, audioSource);
                    exoPlayer.setMediaSource(mergingMediaSource);
                    exoPlayer.prepare();
                    if (position > 0L) {
                        exoPlayer.seekTo(position);
                    } else {
                        playReporter.loadLyricsFromAsr(currentMusic, sourceUrlHint);
                    }
                    startPlayback();
                    audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
                    return;
                }
            } else if (exists) {
                // This factory reads the downloaded audio file and is only used when it is merged
                // with a cached video.
                DefaultDataSource.Factory localDataSourceFactory = new DefaultDataSource.Factory(this);
                // In audio mode the downloaded file is played by its path, without a cache key.
                if (!videoMode) {
                    exoPlayer.setMediaItem(
                            new MediaItem.Builder()
                                    .setUri(downloadDir + currentMusic.getId())
                                    .setTag(currentMusic).build()
                    );
                    exoPlayer.prepare();
                    if (position > 0L) {
                        exoPlayer.seekTo(position);
                    } else {
                        playReporter.loadLyricsFromAsr(currentMusic, sourceUrlHint);
                    }

                    startPlayback();
                    audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
                    return;
                }
                // In video mode the downloaded audio is paired with a fully cached video; without
                // that video the code falls through to the URL check.
                if (videoContentLength >= 0L &&
                        downloadCache.isCached(currentMusic.getId() + "__video", 0L, videoContentLength)) {
                    MediaSource videoSource = new ProgressiveMediaSource.Factory(
                            DownloadCache.getDataSourceFactory(this))
                            .createMediaSource(new MediaItem.Builder()
                                    .setUri(currentMusic.getId())
                                    .setCustomCacheKey(currentMusic.getId() + "__video")
                                    .setTag(currentMusic)
                                    .build());
                    MediaSource audioSource = new ProgressiveMediaSource.Factory(localDataSourceFactory)
                            .createMediaSource(new MediaItem.Builder()
                                    .setUri(downloadDir + currentMusic.getId())
                                    .setTag(currentMusic).build());
                    MergingMediaSource mergingMediaSource =
                            new MergingMediaSource(videoSource, audioSource);
                    exoPlayer.setMediaSource(mergingMediaSource);
                    exoPlayer.prepare();
                    if (position > 0L) {
                        exoPlayer.seekTo(position);
                    } else {
                        playReporter.loadLyricsFromAsr(currentMusic, sourceUrlHint);
                    }
                    startPlayback();
                    audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
                    return;
                }
            }
            // A request is already open, so a second one is not started.
            if (fetchingUrl) {
                return;
            }
            //判断是否超过10分钟重新请求url
            if (System.currentTimeMillis() - currentMusic.getRequsetUrlTime() < 600000L) {
                // Audio mode with a stored URL younger than ten minutes reuses it; a URL fetched
                // 11 minutes ago goes to a new request below.
                if (!videoMode) {
                    // With an empty stored URL nothing is prepared and the method returns without
                    // requesting one.
                    if (!TextUtils.isEmpty(currentMusic.getUrl())) {
                        // A URL ending in "m3u8" is played as HLS through the cache data source
                        // factory, with the id as cache key.
                        if (currentMusic.getUrl().endsWith("m3u8")) {
                            HlsMediaSource hlsSource = new HlsMediaSource.Factory(
                                    DownloadCache.getDataSourceFactory(MusicApplication.getInstance()))
                                    .createMediaSource(new MediaItem.Builder()
                                            .setUri(currentMusic.getUrl())
                                            .setCustomCacheKey(currentMusic.getId())
                                            .setTag(currentMusic)
                                            .build());
                            exoPlayer.setMediaSource(hlsSource);
                        } else {
                            Map<String, String> headers = new HashMap<>();
                            // For songs with getIscnv set, request headers come from
                            // configuration: the config value is Base64-decoded, or a built-in
                            // default is used when it is empty, then language, country and the
                            // WebView default user agent replace placeholders, and the JSON
                            // object's entries become headers.
                            if (currentMusic.getIscnv()) {
                                try {
                                    String headerValue = MusicApplication.getInstance().getConfig().getCnvHeaders();
                                    if (TextUtils.isEmpty(headerValue)) {
                                        headerValue = YouTubeEndpoints.DEFAULT_CNV_HEADERS;
                                    } else {
                                        byte[] data = Base64.decode(headerValue, Base64.DEFAULT);
                                        headerValue = new String(data);
                                    }
                                    headerValue = headerValue.replace(YouTubeEndpoints.LANGUAGE_PLACEHOLDER,
                                            MusicApplication.getInstance().getLanguage());
                                    headerValue = headerValue.replace(YouTubeEndpoints.COUNTRY_PLACEHOLDER,
                                            MusicApplication.getInstance().getCountryCode());
                                    headerValue = headerValue.replace(YouTubeEndpoints.USER_AGENT_PLACEHOLDER,
                                            WebSettings.getDefaultUserAgent(MusicApplication.getInstance()));
                                    JsonObject proHeaders = new JsonParser().parse(headerValue).getAsJsonObject();

                                    for (String k : proHeaders.keySet()) {
                                        headers.put(k, proHeaders.get(k).getAsString());
                                    }

                                    LogUtil.d("=====cnv=playhd==" + headerValue);
                                } catch (Exception e) {
                                    // A failure while building headers is logged through
                                    // AdsBridge, and the request continues with whatever headers
                                    // were added before the failure.
                                    AdsBridge.logEvent("cnv", "err=" + e.toString());
                                }

                                // Cross-protocol redirects are allowed, so a redirect between http
                                // and https is followed instead of failing.
                                DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                                        .setAllowCrossProtocolRedirects(true)
                                        .setDefaultRequestProperties(headers);
                                MediaSource audioSource = new ProgressiveMediaSource.Factory(httpDataSourceFactory)
                                        .createMediaSource(new MediaItem.Builder().setUri(currentMusic.getUrl()).setCustomCacheKey(currentMusic.getId()).setTag(currentMusic).build());
                                exoPlayer.setMediaSource(audioSource);
                            } else {
                                // Other URLs go through the player's default media source factory,
                                // which initMediaPlayer built on the DownloadCache data source.
                                exoPlayer.setMediaItem(
                                        new MediaItem.Builder()
                                                .setUri(currentMusic.getUrl())
                                                .setCustomCacheKey(currentMusic.getId())
                                                .setTag(currentMusic).build()
                                );
                            }
                        }
                        exoPlayer.prepare();
                        if (position > 0L) {
                            exoPlayer.seekTo(position);
                        } else {
                            // A fresh start requests lyrics using the song's stored lyric URL
                            // instead of sourceUrlHint.
                            playReporter.loadLyricsFromAsr(currentMusic, currentMusic.getLrcurl());
                        }
                        startPlayback();
                        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
                    }
                    return;
                }
                // Video mode with a fresh URL needs both audio and video URLs, which are merged;
                // if either is missing, the code falls through to a new request.
                if (!TextUtils.isEmpty(currentMusic.getUrl()) &&
                        !TextUtils.isEmpty(currentMusic.getUrlVideo())) {
                    MediaSource videoSource = new ProgressiveMediaSource.Factory(
                            DownloadCache.getDataSourceFactory(this))
                            .createMediaSource(new MediaItem.Builder()
                                    .setUri(currentMusic.getUrlVideo())
                                    .setCustomCacheKey(currentMusic.getId() + "__video")
                                    .setTag(currentMusic)
                                    .build());
                    MediaSource audioSource = new ProgressiveMediaSource.Factory(
                            DownloadCache.getDataSourceFactory(this))
                            .createMediaSource(new MediaItem.Builder()
                                    .setUri(currentMusic.getUrl())
                                    .setCustomCacheKey(currentMusic.getId())
                                    .setTag(currentMusic).build());
                    MergingMediaSource mergingMediaSource =
                            new MergingMediaSource(videoSource, audioSource);
                    exoPlayer.setMediaSource(mergingMediaSource);

                    exoPlayer.prepare();
                    if (position > 0L) {
                        exoPlayer.seekTo(position);
                    } else {
                        playReporter.loadLyricsFromAsr(currentMusic, currentMusic.getLrcurl());
                    }
                    startPlayback();
                    audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
                    return;
                }
            }
            // Order matters here: pausePlayback does nothing while fetchingUrl is true, so the
            // pause has to run before the flag is set. From here on, start, pause and seek calls
            // are ignored and position and duration read as 0 until onUrlLoaded or onUrlFailed
            // clears the flag.
            downloadCache.removeResource(currentMusic.getId());
            // Pausing first also posts the paused state, so the UI shows the song as stopped while
            // the URL is fetched.
            pausePlayback();
            fetchingUrl = true;
            // Listeners and EventBus hear of the song before any media is ready, so titles update
            // during the fetch.
            notifyPlayStart(currentMusic);
            // Listeners get zero progress so the bar does not keep showing the previous song.
            updateProgress(true);
            // Without a network the request is abandoned at once: a toast is shown, the flag is
            // cleared and the player stays paused.
            if (!DeviceUtils.isNetworkAvailable()) {
                ToastUtils.show(getString(AppStrings.NETWORK_ERROR));
                fetchingUrl = false;
                return;
            }
            requestStartTime = System.currentTimeMillis();
            // The request chain starts with loadI18nUrl; onUrlLoaded or onUrlFailed answers, and
            // onUrlFailed moves on to the next request type.
            playReporter.loadI18nUrl(true, currentMusic);

            AdsBridge.logEvent("获取URL时长1", "发起请求");
        }
    }

    @Override
    public void onRelatedLoaded(BrowseResponse lyricInfo) {
        currentLyric = lyricInfo;
        notifyLyricInfo();
    }

    @Override
    public void onLyricLinesLoaded(List lines) {
        lrcLines = lines;
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public Context getContext() {
        // Returns the service itself, which is the context the reporter works with.
        return this;
    }

    /**
     * Reacts to focus changes for the listener registered in startPlayback; ducking lowers
     * exoPlayer to 0.3 volume and regaining focus restores 1.0 and restarts through startPlayback,
     * whose guards still apply.
     */
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // On regain, startPlayback may still return early, for example when the screen is
            // locked or a URL is being fetched, but the volume is restored in any case.
            case AudioManager.AUDIOFOCUS_GAIN:
                exoPlayer.setVolume(1.0F);
                startPlayback();
                LogUtil.d("重新获得焦点=========");
                break;
            //长久焦点丢失
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss clears resumeOnFocus, so unlocking the screen does not restart
                // playback.
                resumeOnFocus = false;
                LogUtil.d("永久丢失焦点=========");
                pausePlayback();
                break;
            //短暂焦点丢失
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // A transient loss pauses without giving up focus, so the later AUDIOFOCUS_GAIN
                // resumes playback.
                LogUtil.d("短暂丢失焦点=========");
                pausePlayback();
                break;
            //瞬间焦点丢失，降低音量
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                LogUtil.d("瞬间丢失焦点=========");
                // Ducking changes only exoPlayer's volume; the remote and navigator players keep
                // theirs.
                exoPlayer.setVolume(0.3F);
                break;
        }

        // A permanent loss reaches pausePlayback a second time here after the switch above.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            LogUtil.d("瞬间不知道为啥丢失=========");
            pausePlayback();
        }
    }

    /**
     * Writes the session state only when exoPlayer drives playback, in the background with canPlay
     * accepting the song or in the foreground without the remote player; the remote and navigator
     * callbacks set the session state themselves. Listeners are notified in every case.
     */
    public final void updatePlaybackState(boolean isPlaying) {
        boolean appVisible = MusicApplication.getInstance().isAppVisible();
        if (!appVisible && MusicApplication.getInstance().canPlay(currentMusic)) {
            mediaSession.setPlaybackState(playbackState.setState(isPlaying ?
                    PlaybackStateCompat.STATE_PLAYING :
                    PlaybackStateCompat.STATE_PAUSED, exoPlayer.getCurrentPosition(), 1.0F)
                    .build());

        } else if (MusicApplication.getInstance().isAppVisible() && !usingRemotePlayer) {
            mediaSession.setPlaybackState(playbackState.setState(isPlaying ?
                    PlaybackStateCompat.STATE_PLAYING :
                    PlaybackStateCompat.STATE_PAUSED, exoPlayer.getCurrentPosition(), 1.0F)
                    .build());

        }
        for (PlaybackListener listener : listeners) {
            listener.onPlayStateChanged(isPlaying);
        }
    }

    /**
     * Restores the play mode, sets up the wake-lock and headset helpers, attaches callbacks to the
     * navigator and to the ad manager's player, and builds exoPlayer with its listener.
     */
    public final void initMediaPlayer() {

        playMode = PrefsHelper.getInt(this, "PLAY_MODE", 0);

        (deviceHelper = new WakeLockManager(this)).setStayAwake(true);
        (headsetHelper = new HeadsetHelper(this)).setEnabled(true);
        LogUtil.d("===initMediaPlayer=");
        // The navigator reports its own player's events here while it plays songs in the
        // background.
        MusicApplication.getInstance().getNavigator().setCallback(new FloatingPlayer.PlayerCallback() {
            @Override
            public void onCollapse() {
                // When the navigator's song ends, single-song loop without a pending insertion
                // prepares the same song again; otherwise the queue advances, and a pending
                // end-of-song pause then takes effect.
                if (playMode == 1 && skipCount <= 0) {
                    prepareCurrentMusic(false);
                } else {
                    playNext();
                }
                if (pausedByOther) {
                    pausedByOther = false;
                    audioManager.abandonAudioFocus(audioFocusListener);
                    pausePlayback();
                }
            }

            @Override
            public void onExpand() {
                // onExpand toggles play and pause through togglePlayPause.
                togglePlayPause();
            }

            @Override
            public void setPlayMode(int index) {
                // This callback selects a queue index: -1 empties the queue and releases playback,
                // the current index only makes sure it plays, and any other index is prepared.
                if (index == -1) {
                    playlist.clear();
                    currentIndex = 0;
                    releasePlayback();
                    return;
                }
                if (currentIndex == index) {
                    startPlayback();
                    return;
                }
                currentIndex = index;
                currentMusic = (MusicEntity) playlist.get(currentIndex);
                prepareCurrentMusic(false);
            }

            @Override
            public void onPrevious() {
                playPrevious();
            }

            @Override
            public int getPlayMode() {
                // The mode is raised before setPlayMode wraps it, so 2 becomes 3 and then 0, and
                // the resulting value is returned.
                playMode++;
                return MusicPlayService.this.setPlayMode(playMode);
            }

            @Override
            public void onSeekCompleted(float position, float duration) {
                // Stores position and duration reported by the navigator; the binder reads them
                // back while the remote player is in use.
                progress = position;
                volume = duration;
                // Progress goes to listeners and the session only while a queue and a song exist.
                if (playlist.size() != 0 && currentMusic != null) {
                    setVolumeLevel(position, duration);
                    updateMediaProgress((long) position);
                }
            }

            @Override
            public void onFavoriteChanged(MusicEntity item) {
                // onFavoriteChanged removes the song from the queue through removeFromPlaylist.
                removeFromPlaylist(item);
            }

            @Override
            public void onShare() {
                // onShare advances to the next song.
                playNext();
            }

            @Override
            public void onDurationLoaded(float duration) {
                volume = duration;
                updateMetadata((long) duration);
            }

            @Override
            public void onSizeChanged(int from, int to) {
                moveQueueItem(from, to);
            }

            @Override
            public void onProgress(float position) {
                seekToPosition((long) position);
            }

            @Override
            public void onPlayingChanged(boolean isPlaying) {
                updateMusicNotification();
                updatePlaybackState(isPlaying);
                // Session state is set once more here with the navigator's last reported position
                // instead of exoPlayer's position.
                mediaSession.setPlaybackState(playbackState.setState(isPlaying ?
                        PlaybackStateCompat.STATE_PLAYING :
                        PlaybackStateCompat.STATE_PAUSED, (long) progress, 1.0F)
                        .build());
                // Headset and wake-lock helpers follow the navigator's play state.
                headsetHelper.setPlaying(isPlaying);
                deviceHelper.setPlaying(isPlaying);
            }
        });
        // The remote player reports through this listener; most callbacks return at once unless
        // usingRemotePlayer is true, so events from an unloaded remote player do not affect local
        // playback.
        MusicApplication.getInstance().getAdManager().setListener(new VideoPlayerController.PlayerListener() {
            @Override
            public void onEnded() {
                if (!usingRemotePlayer) {
                    return;
                }
                // A finished remote song is handled like a finished navigator song: single-song
                // loop without insertion prepares it again, otherwise the queue advances.
                if (playMode == 1 && skipCount <= 0) {
                    prepareCurrentMusic(false);
                } else {
                    playNext();
                }
                if (pausedByOther) {
                    pausedByOther = false;
                    audioManager.abandonAudioFocus(audioFocusListener);
                    pausePlayback();
                }
            }

            @Override
            public void onPlayStarted() {
                if (!usingRemotePlayer) {
                    return;
                }
                // The remote start counts as a successful URL step of type 11, which clears
                // fetchingUrl and records the type without calling loadAndPlay.
                onUrlLoaded(currentMusic, null, null, 11);
            }

            @Override
            public void onProgress(float position, float duration) {
                // Remote progress is stored for the binder's getters, then sent to listeners and
                // the session while a song exists.
                progress = position;
                if (playlist.size() != 0 && currentMusic != null) {
                    setVolumeLevel(position, duration);
                    updateMediaProgress((long) position);
                }
            }

            @Override
            public void onDuration(float duration) {
                updateMetadata((long) duration);
            }

            @Override
            public void onError() {
                // A remote error is reported as a failure of type 11, the last step of the URL
                // chain, which shows a toast and moves to the next song.
                if (currentMusic != null && usingRemotePlayer) {
                    onUrlFailed(currentMusic, 11, false);
                }
            }

            @Override
            public void onPlayingChanged(boolean isPlaying) {
                if (!usingRemotePlayer) {
                    return;
                }
                updateMusicNotification();
                updatePlaybackState(isPlaying);
                mediaSession.setPlaybackState(playbackState.setState(isPlaying ?
                        PlaybackStateCompat.STATE_PLAYING :
                        PlaybackStateCompat.STATE_PAUSED, (long) progress, 1.0F)
                        .build());
                headsetHelper.setPlaying(isPlaying);
                deviceHelper.setPlaying(isPlaying);
            }
        });

        // The equalizer is created before the player; it receives the player's audio session id
        // once playback reaches STATE_READY.
        equalizer = new EqualizerHelper();
        DefaultRenderersFactory renderers = new DefaultRenderersFactory(this);
        // Subclasses can adjust the renderers here before the player is built; the base method
        // does nothing.
        configureRenderers(renderers);
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(this);
        // Media items set with setMediaItem are loaded through this data source factory, which is
        // why custom cache keys on those items take effect.
        DataSource.Factory dataSourceFactory = DownloadCache.getDataSourceFactory(this);

        ExoPlayer player =
                new ExoPlayer.Builder(this)
                        .setRenderersFactory(renderers)
                        .setMediaSourceFactory(
                                new DefaultMediaSourceFactory(dataSourceFactory)
                        )
                        .setUsePlatformDiagnostics(false)
                        .setTrackSelector(defaultTrackSelector)
                        .build();
        exoPlayer = player;
        // The repeat mode matches the restored play mode, so single-song loop holds from the first
        // song.
        if (playMode == 1) {
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
        } else {
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
        }
        // WAKE_MODE_NETWORK keeps CPU and Wi-Fi locks while playing, so streaming continues with
        // the screen off.
        exoPlayer.setWakeMode(C.WAKE_MODE_NETWORK);
        exoPlayer.addListener(new Player.Listener() {

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                // Repeat-one never reaches ENDED, so a song queued with "play next" is reached
                // when the current one repeats.
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT && skipCount > 0) {
                    fetchLyricForEntity(currentMusic, true);
                    playNext();
                    return;
                }
                LogUtil.d("====me00===");
                LogUtil.d(currentMusic + "====me000===" + (mediaItem == null ? null : mediaItem.localConfiguration));
                // A missing item, or one without local configuration, cannot carry the
                // MusicEntity tag, so playback is released.
                if (mediaItem == null || mediaItem.localConfiguration == null) {
                    releasePlayback();
                    return;
                }
                LogUtil.d(currentMusic + "====me0000===" + mediaItem.localConfiguration.tag);
                // The same song was reloaded for a mode switch, so it is not announced again.
                if (playingCurrent) {
                    LogUtil.d(currentMusic + "====me0=" + mediaItem.localConfiguration.customCacheKey);
                    return;
                }
                // The player's tag is taken as the current song, keeping currentMusic equal to
                // what is actually playing.
                currentMusic = (MusicEntity) mediaItem.localConfiguration.tag;
                LogUtil.d(currentMusic + "====me1=" + mediaItem.localConfiguration.customCacheKey);
                // Online songs that are not videos get the media lyric hook.
                if (currentMusic.getIs_mv() != 1 && !currentMusic.getIsLocalMusic()) {
                    onMediaLyricLoaded(currentMusic.getId());
                }
                LogUtil.d("====me2=" + reason);
                onItemChanged(currentMusic);
                LogUtil.d("====me3=" + reason);
                fetchTitleLyric(currentMusic);
                LogUtil.d("====me4=" + reason);
                updateCoverArt();
                LogUtil.d("====me5=" + reason);
                notifyPlayStart(currentMusic);
                LogUtil.d("====me6=" + reason);
                // A pending end-of-song pause takes effect once the next song has been loaded, so
                // the new song stays paused.
                if (pausedByOther) {
                    pausedByOther = false;
                    audioManager.abandonAudioFocus(audioFocusListener);
                    pausePlayback();
                }
            }

            /**
             * 播放状态更改回调
             * @param playbackState 播放状态
             */
            @Override
            public void onPlaybackStateChanged(int playbackState) {

                LogUtil.d("====play_state=" + playbackState);
                // At the end the play is recorded as complete; the queue advances unless
                // single-song loop is on with no pending insertion, in which case the player's
                // repeat mode restarts the song.
                if (playbackState == Player.STATE_ENDED) {
                    fetchLyricForEntity(currentMusic, true);
                    if (playMode != 1 || skipCount > 0) {
                        playNext();
                    }
                } else if (playbackState == Player.STATE_READY) {
                    // Without a current song, nothing is done when the player is ready.
                    if (currentMusic == null) {
                        return;
                    }
                    // The audio session id is known only once the player is ready, so the
                    // equalizer is attached here for each loaded item.
                    int id = exoPlayer.getAudioSessionId();
                    equalizer.setAudioSessionId(id);
                    if (PrefsHelper.getBoolean(MusicApplication.getInstance(), "EQ_KEY", false)) {
                        applyEqualizer();
                    }

                    // The session metadata receives the real duration once it is known.
                    updateMetadata(exoPlayer.getDuration());
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                error.getCause();
                // Only URLs obtained through onUrlLoaded have an entry here. Errors from local,
                // downloaded or fully cached playback are not handled by this branch.
                if (currentMusic != null && playStatus.containsKey(currentMusic)) {
                    // The stored type picks the label logged through AdsBridge; types without a
                    // label are still passed on to onUrlFailed.
                    Integer type = (Integer) playStatus.get(currentMusic);
                    if (type == 4) {
                        AdsBridge.logEvent("播放URL失败", "MP3NOW");
                    } else if (type == 1) {
                        AdsBridge.logEvent("播放URL失败", "H5");
                    } else if (type == 7) {
                        AdsBridge.logEvent("播放URL失败", "IOS_NEW");
                    } else if (type == 8) {
                        AdsBridge.logEvent("播放URL失败", "H5_ANDROID");
                    } else if (type == 9) {
                        AdsBridge.logEvent("播放URL失败", "H5_IOS");
                    } else if (type == 0) {
                        AdsBridge.logEvent("播放URL失败", "YTCC");
                    } else if (type == 10) {
                        AdsBridge.logEvent("播放URL失败", "FLV");
                    } else if (type == 6) {
                        AdsBridge.logEvent("播放URL失败", "YTFAB");
                    }
                    // The failed item is dropped so that loadAndPlay does not take the retried URL
                    // for the media already loaded.
                    exoPlayer.clearMediaItems();
                    // onUrlFailed moves on to the request type after the one that failed, so
                    // playback retries with a different URL source.
                    onUrlFailed(currentMusic, type, false);
                    LogUtil.d(type + "===error======" + currentMusic.getUrl());
                }
            }

            /**
             * 时间轴发生改变
             * @param timeline 时间轴
             * @param reason 时间轴改变的原因
             */
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                // Without a current song, timeline changes are ignored.
                if (currentMusic == null)
                    return;
                updateMusicNotification();
                LogUtil.d("====onTimelineChanged=" + reason);
                // A source update can bring a new duration; an unknown value is written as 0
                // rather than the negative C.TIME_UNSET.
                if (reason == Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE) {
                    updateMetadata(exoPlayer.getDuration() >= 0L ? exoPlayer.getDuration() : 0L);
                }
                // Progress is sent after each timeline change, so listeners update before the next
                // progress tick.
                updateProgress(false);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
            }
        });
    }

    /**
     * Empty hook called in initMediaPlayer before the player is built.
     */
    public void configureRenderers(DefaultRenderersFactory renderersFactory) {
    }

    /**
     * Reads ONE_DAY_TIME with a default of 1 and stores it plus one, so the first call stores 2.
     */
    public final void incrementPlayCount() {
        PrefsHelper.putInt(this, "ONE_DAY_TIME", PrefsHelper.getInt(this, "ONE_DAY_TIME", 1) + 1);
    }

    /**
     * Seeks on the player that owns the song; requests during a URL fetch or without a song are
     * ignored.
     */
    public final void seekToPosition(long position) {
        if (fetchingUrl) {
            return;
        }
        if (currentMusic == null) {
            return;
        }
        if (MusicApplication.getInstance().isAppVisible()) {
            if (usingRemotePlayer) {
                // The remote player receives the position twice and -1 as its third argument.
                MusicApplication.getInstance().getAdManager().seekTo(position, position, -1L);
            } else if (exoPlayer.getDuration() >= position) {
                exoPlayer.seekTo(position);
                updateProgress(false);
            }
        } else if (MusicApplication.getInstance().canPlay(currentMusic)) {
            if (exoPlayer != null) {
                MediaItem currentMediaItem = exoPlayer.getCurrentMediaItem();
                if (currentMediaItem != null) {
                    // In the background exoPlayer seeks only when its item carries this exact
                    // entity; otherwise the song is prepared again without seeking.
                    Object tag = currentMediaItem.localConfiguration.tag;
                    if (tag != null) {
                        if (tag == currentMusic) {
                            if (exoPlayer.getDuration() >= position) {
                                exoPlayer.seekTo(position);
                                updateProgress(false);
                            }
                            // After seeking, the navigator gets the new position with the same
                            // duration fallback as updateProgress.
                            long duration = exoPlayer.getDuration();
                            if (duration <= 0L && currentMusic != null) {
                                duration = currentMusic.getDuration() * 1000L;
                            }
                            MusicApplication.getInstance().getNavigator()
                                    .onProgressUpdate(exoPlayer.getCurrentPosition(), exoPlayer.getBufferedPosition(),
                                            duration);
                        } else {
                            prepareCurrentMusic(false);
                        }
                    }
                }
            }
        } else {
            // When the navigator plays the song, it is only told the position, with -1 as
            // duration.
            MusicApplication.getInstance().getNavigator().onProgressUpdate(position, position, -1L);
        }
    }

    /**
     * Runs on an IO thread through fetchTitleLyric and records the play in the history repository;
     * the empty string feeds the observable.
     */
    public final String onRecentSaved(MusicEntity entity, MusicEntity unused) {
        historyRecorder.recordPlay(entity);
        return "";
    }

    /**
     * Each failed request type logs a message and starts the next type, forming the chain 1 to
     * loadAndroidUrl, 8 to loadConvertedUrl, 12 to useI18nUrl, 13 to useI18nAndroidUrl, 14 to
     * fallbackToLocal, 9 to loadInUrl and 7 to loadStandardUrl. Status 10 hands the song to the
     * remote player and 11 gives up. isSuccess only chooses which of two log messages is sent;
     * other statuses only reset the timer.
     */
    @Override
    public void onUrlFailed(MusicEntity music, int status, boolean isSuccess) {

        // The timer restarts so the next success logs the time of the next request, not the total.
        requestStartTime = System.currentTimeMillis();
        if (status == 1) {
            if (isSuccess) {
                AdsBridge.logEvent("获取URL时长1", "H5方式取消");
            } else {
                AdsBridge.logEvent("获取URL时长1", "H5方式失败");
            }
            playReporter.loadAndroidUrl(true, music);
        } else if (status == 8) {
            if (isSuccess) {
                AdsBridge.logEvent("获取URL时长1", "H5ANDROID方式取消");
            } else {
                AdsBridge.logEvent("获取URL时长1", "H5ANDROID方式失败");
            }
            playReporter.loadConvertedUrl(true, music);
        } else if (status == 12) {
            if (isSuccess) {
                AdsBridge.logEvent("获取URL时长1", "CNV方式取消");
            } else {
                AdsBridge.logEvent("获取URL时长1", "CNV方式失败");
            }
            playReporter.useI18nUrl(music);
        } else if (status == 13) {
            if (isSuccess) {
                AdsBridge.logEvent("获取URL时长1", "I18方式取消");
            } else {
                AdsBridge.logEvent("获取URL时长1", "I18方式失败");
            }
            playReporter.useI18nAndroidUrl(music);
        } else if (status == 14) {
            if (isSuccess) {
                AdsBridge.logEvent("获取URL时长1", "I18_2方式取消");
            } else {
                AdsBridge.logEvent("获取URL时长1", "I18_2方式失败");
            }
            playReporter.fallbackToLocal(true, music);
        } else if (status == 9) {
            if (isSuccess) {
                AdsBridge.logEvent("获取URL时长1", "H5IOS方式取消");
            } else {
                AdsBridge.logEvent("获取URL时长1", "H5IOS方式失败");
            }
            playReporter.loadInUrl(true, music);
        } else if (status == 7) {
            if (isSuccess) {
                AdsBridge.logEvent("获取URL时长1", "H5IOSNEW方式取消");
            } else {
                AdsBridge.logEvent("获取URL时长1", "H5IOSNEW方式失败");
            }
            playReporter.loadStandardUrl(true, music);
        } else if (status == 10) {
            if (isSuccess) {
                AdsBridge.logEvent("获取URL时长1", "FLV方式取消");
            } else {
                AdsBridge.logEvent("获取URL时长1", "FLV方式失败");
            }
            // With the FlvFallback setting at 1 the remote player is skipped and the chain ends at
            // status 11 at once, logged with the isSuccess=true message.
            if (MusicApplication.getInstance().getConfig().getFlvFallback() == 1) {
                onUrlFailed(music, 11, true);
                return;
            }
            // The remote player takes over with fetchingUrl still set; its onPlayStarted or
            // onError later closes the request.
            prepareCurrentMusic(true);
        } else if (status == 11) {
            if (isSuccess) {
                AdsBridge.logEvent("获取URL时长1", "WEB方式取消");
            } else {
                AdsBridge.logEvent("获取URL时长1", "WEB方式失败");
            }
            // The end of the chain: a toast is shown, the request flag is cleared so playNext can
            // start the next song, and the failed id is logged.
            ToastUtils.show(getString(AppStrings.PLAY_FAILED));
            fetchingUrl = false;
            AdsBridge.logEvent("获取URL失败", music.getId());
            playNext();
        }
    }

    /**
     * Stores the URL on currentMusic, logs the elapsed time in tenths of a second for the request
     * type, records the type in playStatus and plays the song through loadAndPlay.
     */
    @Override
    public void onUrlLoaded(MusicEntity music, String url, String lrcUrl, int type) {
        // The URL and lyric URL are written to currentMusic, not to the music argument.
        currentMusic.setUrl(url);
        // An empty lyric URL leaves any stored lyric URL in place.
        if (!TextUtils.isEmpty(lrcUrl)) {
            currentMusic.setLrcurl(lrcUrl);
        }
        LogUtil.d("url=" + url);
        LogUtil.d("lrscurl=" + lrcUrl);
        if (type == 2) {
            AdsBridge.logEvent("获取URL成功时长",
                    "YT5S方式" + String.valueOf((System.currentTimeMillis() - requestStartTime) / 100L));
            AdsBridge.logEvent("获取URL时长1", "YT5S方式成功");
        } else if (type == 4) {
            AdsBridge.logEvent("获取URL成功时长",
                    "MP3NOW" + String.valueOf((System.currentTimeMillis() - requestStartTime) / 100L));
            AdsBridge.logEvent("获取URL时长1", "MP3NOW方式成功");
        } else if (type == 0) {
            AdsBridge.logEvent("获取URL成功时长",
                    "YTCC方式" + String.valueOf((System.currentTimeMillis() - requestStartTime) / 100L));
            AdsBridge.logEvent("获取URL时长1", "YTCC方式成功");
        } else if (type == 1) {
            AdsBridge.logEvent("获取URL成功时长",
                    "H5方式" + String.valueOf((System.currentTimeMillis() - requestStartTime) / 100L));
            AdsBridge.logEvent("获取URL时长1", "H5方式成功");
        } else if (type == 9) {
            AdsBridge.logEvent("获取URL成功时长",
                    "H5IOS方式" + String.valueOf((System.currentTimeMillis() - requestStartTime) / 100L));
            AdsBridge.logEvent("获取URL时长1", "H5IOS方式成功");
        } else if (type == 7) {
            AdsBridge.logEvent("获取URL成功时长",
                    "H5IOSNEW方式" + String.valueOf((System.currentTimeMillis() - requestStartTime) / 100L));
            AdsBridge.logEvent("获取URL时长1", "H5IOSNEW方式成功");
        } else if (type == 10) {
            AdsBridge.logEvent("获取URL成功时长",
                    "FLV方式" + String.valueOf((System.currentTimeMillis() - requestStartTime) / 100L));
            AdsBridge.logEvent("获取URL时长1", "FLV方式成功");
        } else if (type == 8) {
            AdsBridge.logEvent("获取URL成功时长",
                    "H5ANDROID方式" + String.valueOf((System.currentTimeMillis() - requestStartTime) / 100L));
            AdsBridge.logEvent("获取URL时长1", "H5ANDROID方式成功");
        } else if (type == 12) {
            AdsBridge.logEvent("获取URL成功时长",
                    "CNV方式" + String.valueOf((System.currentTimeMillis() - requestStartTime) / 100L));
            AdsBridge.logEvent("获取URL时长1", "CNV方式成功");
        } else if (type == 13) {
            AdsBridge.logEvent("获取URL成功时长",
                    "I18方式" + String.valueOf((System.currentTimeMillis() - requestStartTime) / 100L));
            AdsBridge.logEvent("获取URL时长1", "I18方式成功");
        } else if (type == 14) {
            AdsBridge.logEvent("获取URL成功时长",
                    "I18_2方式" + String.valueOf((System.currentTimeMillis() - requestStartTime) / 100L));
            AdsBridge.logEvent("获取URL时长1", "I18_2方式成功");
        } else if (type == 11) {
            // Type 11 comes from the remote player's onPlayStarted, where the remote player is
            // already playing, so the flag is cleared and loadAndPlay is skipped.
            AdsBridge.logEvent("获取URL成功时长",
                    "WEB方式" + String.valueOf((System.currentTimeMillis() - requestStartTime) / 100L));
            AdsBridge.logEvent("获取URL时长1", "WEB方式成功");
            playStatus.clear();
            playStatus.put(music, type);
            fetchingUrl = false;
            return;
        }
        // playStatus keeps only this one entry, so onPlayerError can tell which request type
        // produced the URL now playing and pass it to onUrlFailed to pick the next one.
        playStatus.clear();
        playStatus.put(music, type);
        fetchingUrl = false;
        // With the flag cleared, loadAndPlay can use the new URL, and lrcUrl is passed as the
        // lyric hint for cache or download branches.
        loadAndPlay(videoMode, lrcUrl);
    }
}
