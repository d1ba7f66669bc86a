/*
 * Abstract holder of a static attachSignals method over Mobile Ads internal types.
 */
package com.gj.music;

import com.google.android.gms.internal.ads.zzam;
import com.google.android.gms.internal.ads.zzao;

public abstract class AdSignalsHelper {

    public static void attachSignals(zzao signal, zzam adRequest){
    }

}
