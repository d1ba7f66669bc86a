package com.gj.music;

import com.google.android.gms.internal.ads.zzmu;
import com.google.android.gms.internal.ads.zzmv;

public abstract class FlagUtils {
    // Low three bits: 4 is always allowed, 3 only when ascending is set.
    public static boolean isModeAllowed(int mode, boolean ascending) {
        // Only the low three bits count. For example, 12 (binary 1100) masks to 4 and is allowed.
        mode = mode & 7;
        boolean z = true;
        if (!(mode == 4 || (ascending && mode == 3))) {
            z = false;
        }
        return z;
    }

    public static void attach(zzmv target, zzmu value) {
    }

    public static void release(zzmv target) {

    }
}
