package com.gj.music;

/**
 * Single-method callback that delivers a PlayerResetEvent.
 */
public interface ResultCallback {
    public void onResult(PlayerResetEvent resultEvent);
}
