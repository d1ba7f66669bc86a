package com.gj.mu.ss;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import com.gj.music.MusicApplication;
import com.gj.music.MusicPlayService;
import com.gj.music.MusicUrlLoader;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * The app's music service (started by App, bound by BaseActivity): MusicPlayService with its
 * loader, play history store and the player page as notification target.
 */
public class ItemView extends MusicPlayService {

    @Override
    public void initDependencies() {
        MusicApplication app = MusicApplication.getInstance();
        historyRecorder = app.getStateHolder();
        playReporter = new MusicUrlLoader(historyRecorder, app.helper);
        contentIntent = new Intent().setClassName(this, "com.gj.mu.ye.PlayActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * The remote (web) player may not play with the screen off: it is paused and resumes when the
     * user unlocks (ACTION_USER_PRESENT). ExoPlayer plays on.
     */
    @Override
    public void onScreenOff() {
        if (usingRemotePlayer && isPlaying()) {
            pausePlayback();
            isScreenOff = true;
            resumeOnFocus = true;
        }
    }

    /**
     * The player page, or the app's start screen while the queue is empty.
     */
    @Override
    public void openPlayerPage() {
        Intent intent;
        if (playlist.isEmpty()) {
            intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent == null) {
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(contentIntent);
        }
        startActivity(intent);
    }

    /**
     * After the last song left the queue: no "play next" songs, no shuffle history.
     */
    @Override
    public void initServiceState() {
        skipCount = 0;
        historyList.clear();
        shuffleIndexes.clear();
        playStatus.clear();
    }

    /**
     * The download channel (the two playback channels are made where they are used).
     */
    @Override
    public void initNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && notificationManager.getNotificationChannel(CHANNEL_ID_DOWNLOAD) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_DOWNLOAD, "FM_DOWNLOAD", NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public Scheduler getObserveScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
