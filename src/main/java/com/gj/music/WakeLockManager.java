/*
 * Holds a wake lock only while stayAwake and playing are both true, and releases it otherwise.
 * Each setter stores its flag and then calls updateWakeLock. The lock is created by the first
 * setStayAwake(true) and is not reference counted, so one release undoes any number of acquires.
 */
package com.gj.music;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockManager {
    public PowerManager.WakeLock wakeLock;
    public boolean playing;
    public boolean stayAwake;
    public final PowerManager powerManager;

    public WakeLockManager(Context context) {
        this.powerManager = (PowerManager) context.getApplicationContext().getSystemService("power");
    }

    public final void updateWakeLock() {
        PowerManager.WakeLock wakeLock = this.wakeLock;
        // Before the lock exists, setPlaying only records the flag.
        if (wakeLock != null) {
            if (this.stayAwake && this.playing) {
                wakeLock.acquire();
            } else {
                this.wakeLock.release();
            }
        }
    }

    public void setPlaying(boolean z) {
        this.playing = z;
        updateWakeLock();
    }

    public void setStayAwake(boolean z) {
        if (z && this.wakeLock == null) {
            PowerManager powerManager = this.powerManager;
            // With no PowerManager, stayAwake stays unchanged and nothing happens.
            if (powerManager == null) {
                return;
            }
            this.wakeLock = powerManager.newWakeLock(1, "WEBPlayer:WakeLockManager");
            this.wakeLock.setReferenceCounted(false);
        }
        this.stayAwake = z;
        updateWakeLock();
    }
}
