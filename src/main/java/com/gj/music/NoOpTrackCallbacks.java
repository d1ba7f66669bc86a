/*
 * Static track callbacks that keep no state: enabling does nothing, the format is always null, and
 * every track reports as enabled.
 */
package com.gj.music;

import com.google.android.gms.internal.ads.zzak;
import com.google.android.gms.internal.ads.zzbf;
import com.google.android.gms.internal.ads.zzwv;

public abstract class NoOpTrackCallbacks {
  public static void onEnabled(zzwv track, zzak stream) {}

  public static zzbf getFormat(zzwv track) {
    return null;
  }

  public static boolean isEnabled(zzwv track) {
    return true;
  }
}
