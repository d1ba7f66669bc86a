/*
 * Static helpers that hand a value to a builder's zzb or zzc method and return that same builder,
 * or return the result of its zza_3 call. Because the builder is returned as zzdbd, the setter
 * calls can be chained.
 */
package com.gj.music;

import com.google.android.gms.internal.ads.zzdbd;
import com.google.android.gms.internal.ads.zzduv;
import com.google.android.gms.internal.ads.zzfgj;
import com.google.android.gms.internal.ads.zzfhf;

public abstract class AdBuilderHelper {

    public static zzdbd applyInfo(zzduv builder, zzfgj info) {
        builder.zzb(info);
        return builder;
    }

    public static zzdbd applyFormat(zzduv builder, zzfhf format) {
        builder.zzc(format);
        return builder;
    }

    public static Object resolve(zzduv builder) {
        return builder.zza_3();
    }
}
