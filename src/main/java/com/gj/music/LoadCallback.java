package com.gj.music;

/**
 * Result of an AdMob load (AdManager4).
 */
public interface LoadCallback {
    void onLoaded(boolean loaded);
}
