/*
 * Static helpers that each write one MusicApplication field from the given object. Method names do
 * not match field names: setDataStore fills helper, setCache fills playerController, setTracker
 * fills stateHolder, and setListener fills navigator.
 */
package com.gj.music;

import com.library.musicplay.greendao.DaoSession;

public abstract class ExtractorFieldSetters {
    public static void setDaoSession(MusicApplication musicApplication, DaoSession daoSession) {
        musicApplication.daoSession = daoSession;
    }

    public static void setDataStore(MusicApplication musicApplication, OnlineMusicApi onlineMusicApi) {
        musicApplication.helper = onlineMusicApi;
    }

    public static void setCache(MusicApplication musicApplication, LaunchDataLoader launchDataLoader) {
        musicApplication.playerController = launchDataLoader;
    }

    public static void setTracker(MusicApplication musicApplication, MusicLibraryRepository musicLibraryRepository) {
        musicApplication.stateHolder = musicLibraryRepository;
    }

    public static void setListener(MusicApplication musicApplication, FloatingPlayer floatingPlayer) {
        musicApplication.navigator = floatingPlayer;
    }
}
