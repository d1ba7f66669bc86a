/*
 * Returns an immutable empty map for any request and ignores the argument.
 */
package com.gj.music;

import com.google.android.gms.internal.ads.zzhi;

import java.util.Collections;
import java.util.Map;

public abstract class EmptyMaps {

    public static Map emptyResponseMap(zzhi request) {
        return Collections.emptyMap();
    }
}
