/*
 * Four static methods taking a zzadz, and for dispatchRequest also a zzbv; every body is empty, so
 * each call returns without effect.
 */
package com.gj.music;

import com.google.android.gms.internal.ads.zzadz;
import com.google.android.gms.internal.ads.zzbv;

public abstract class LifecycleDispatcher {
    public static void dispatchStart(zzadz fragment) {
    }

    public static void dispatchRequest(zzadz fragment, zzbv intent) {
    }

    public static void dispatchStop(zzadz fragment) {
    }

    public static void dispatchEvent(zzadz fragment) {
    }
}
