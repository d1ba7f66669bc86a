package com.gj.music;

import com.google.android.gms.internal.ads.zzidl;
import com.google.android.gms.internal.ads.zzidp;

public abstract class ItemLookup {
    /**
     * Passes index to zze_3 on tad and returns its result unchanged.
     */
    public static zzidp getItem(zzidl tad, int index) {
        return tad.zze_3(index);
    }
}
