package com.gj.mu;

import com.gj.music.MusicApplication;

/**
 * The application object under its com.gj.mu name (same object as MusicApplication).
 */
public abstract class AppContext {
    public static MusicApplication getInstance() {
        return MusicApplication.getInstance();
    }
}
