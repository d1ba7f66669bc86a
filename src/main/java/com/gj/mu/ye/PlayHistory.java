package com.gj.mu.ye;

import android.content.Intent;
import android.os.Build;

import com.gj.music.BaseDownloadService;
import com.gj.music.DownloadCallback;
import com.gj.music.MusicApplication;
import com.gj.mu.ss.BindService;
import com.library.musicplay.AbsBaseActivity;
import com.library.musicplay.greendao.MusicEntity;

/**
 * The download manager as the screens use it: starts, cancels and plays downloads, and attaches
 * a screen's listener to the download service (BindService) through the binder of the current
 * screen.
 */
public class PlayHistory {

    /**
     * Starts the download service with the song, as PlayerPanel does; the service downloads it.
     */
    public static void add(MusicEntity music) {
        MusicApplication app = MusicApplication.getInstance();
        Intent intent = new Intent(app, BindService.class).putExtra("INTENT_KEY", music);
        if (Build.VERSION.SDK_INT >= 26) {
            app.startForegroundService(intent);
        } else {
            app.startService(intent);
        }
    }

    /**
     * Cancels the download and deletes what was downloaded of it.
     */
    public static void remove(MusicEntity music) {
        BaseDownloadService.DownloadBinder binder = binder();
        if (binder != null) {
            binder.requestCancel(music);
        }
    }

    public static void play(MusicEntity music) {
        AbsBaseActivity activity = MusicApplication.getInstance().getCurrentBaseActivity();
        if (activity != null) {
            activity.playEntity(music, true);
        }
    }

    /**
     * The listener gets the service's progress events from now on.
     */
    public static void restore(DownloadCallback listener) {
        BaseDownloadService.DownloadBinder binder = binder();
        if (binder != null) {
            binder.registerListener(listener);
        }
    }

    public static void save(DownloadCallback listener) {
        BaseDownloadService.DownloadBinder binder = binder();
        if (binder != null) {
            binder.unregisterListener(listener);
        }
    }

    private static BaseDownloadService.DownloadBinder binder() {
        AbsBaseActivity activity = MusicApplication.getInstance().getCurrentBaseActivity();
        return activity == null ? null : activity.playbackBinder;
    }
}
