package com.gj.music;

/**
 * Result of showing a full-screen ad. For a rewarded ad, onClosed's flag tells whether the reward
 * was earned.
 */
public interface ShowCallback {
    void onClosed(boolean flag);

    void onShown(boolean flag);
}
