/*
 * Offers one static handler that receives a player and event time and ignores both.
 */
package com.gj.music;

import com.google.android.gms.internal.ads.zzdo;
import com.google.android.gms.internal.ads.zzqu;

public abstract class MediaUtil {

	public static void ignoreEvent(zzqu player, zzdo eventTime) {
	}
}
