/*
 * Each callback receives the key of the interstitial slot it concerns; onShown adds a boolean
 * flag.
 */
package com.gj.music;

/**
 * Interstitial chain events inside AdManager2.
 */
public interface BannerEventListener {
    void onLoadFailed(String slotKey);

    void onLoaded(String slotKey);

    void onClosed(String slotKey);

    void onShown(String slotKey, boolean flag);
}
