/*
 * Fetches the item at index i from the given source by delegating to its zze_3 method.
 */
package com.gj.music;

import com.google.android.gms.internal.ads.zzidk;
import com.google.android.gms.internal.ads.zzidp;

public abstract class ZzidkAccessor {
    public static zzidp getItem(zzidk source, int i) {
        return source.zze_3(i);
    }
}
