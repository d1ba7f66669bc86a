package com.gj.music;

/**
 * Rewarded chain load events inside AdManager2.
 */
public interface LoadEventListener {
    void onLoadFailed(String slotKey);

    void onLoaded(String slotKey);
}
