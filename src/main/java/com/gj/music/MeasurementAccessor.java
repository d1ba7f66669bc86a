/*
 * Static helper that returns source.zzd_3(index) unchanged.
 */
package com.gj.music;

import com.google.android.gms.internal.measurement.zzml;
import com.google.android.gms.internal.measurement.zzmo;

public abstract class MeasurementAccessor {
    public static zzmo get(zzml source, int index) {
        return source.zzd_3(index);
    }
}
