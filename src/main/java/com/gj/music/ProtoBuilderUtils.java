/*
 * Static helpers that add an entry or a flag to a builder and hand back that same builder so calls
 * can chain, then finish it through build.
 */
package com.gj.music;

import com.google.android.gms.internal.ads.zzdbd;
import com.google.android.gms.internal.ads.zzdng;
import com.google.android.gms.internal.ads.zzfgj;
import com.google.android.gms.internal.ads.zzfhf;

public abstract class ProtoBuilderUtils {
    public static zzdbd addEntry(zzdng builder, zzfgj entry) {
        builder.zzb(entry);
        return builder;
    }

    public static zzdbd addFlag(zzdng builder, zzfhf flag) {
        builder.zzc(flag);
        return builder;
    }

    /**
     * The built result comes back typed only as Object, so callers must cast it.
     */
    public static Object build(zzdng builder) {
        return builder.zza_3();
    }
}
