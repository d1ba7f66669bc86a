/*
 * Keeps a high-performance Wi-Fi lock acquired exactly while both flags, enabled and playing, are
 * true. Each setter stores its flag and re-evaluates the lock, so the two can be set in any order.
 */
package com.gj.music;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Holds a Wi-Fi lock while enabled and playing, so streams keep their connection with the screen
 * off. The partner of WakeLockManager.
 */
public class HeadsetHelper {
    public final WifiManager wifiManager;
    public WifiManager.WifiLock wifiLock;
    public boolean enabled;
    public boolean playing;

    public HeadsetHelper(Context context) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void setEnabled(boolean enabled) {
        // The lock is created lazily on first enable and kept afterwards; disabling only releases
        // it.
        if (enabled && wifiLock == null) {
            if (wifiManager == null) {
                return;
            }
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "WEBPlayer:WifiLockManager");
            // Not reference counted, so repeated acquire calls are undone by a single release.
            wifiLock.setReferenceCounted(false);
        }
        this.enabled = enabled;
        updateWifiLock();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        updateWifiLock();
    }

    public final void updateWifiLock() {
        if (wifiLock == null) {
            return;
        }
        // A device without a Wi-Fi service never gets a lock, and this method does nothing.
        if (enabled && playing) {
            wifiLock.acquire();
        } else {
            wifiLock.release();
        }
    }
}
