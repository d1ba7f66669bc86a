/*
 * Computes a player timeout from the player's state and two flags, and declares start, stop,
 * volume and over-time hooks with empty bodies.
 */
package com.gj.music;

import com.google.android.gms.internal.ads.zzmt;

public abstract class TimeUtils2 {
    /**
     * Worked cases: state 1 with zzaa() true gives 1000000; state 1 with zzaa() false and zzab()
     * true also gives 1000000; any other combination gives 10000. zzab() is consulted only when
     * zzaa() is false.
     */
    public static long computeTimeout(zzmt player, long first, long second) {
        int state = player.zze();
        long timeout = 10000L;
        if (state == 1) {
            if (!player.zzaa()) {
                if (player.zzab()) {
                    return 1000000L;
                }
            } else {
                timeout = 1000000L;
            }
        }
        return timeout;
    }

    public static boolean isOverTime(zzmt player, long currentPosition) {
        return false;
    }

    public static void setVolume(zzmt player, float volume, float volume2) {
    }

    public static void onStart(zzmt player) {
    }

    public static void onStop(zzmt player) {
    }
}
