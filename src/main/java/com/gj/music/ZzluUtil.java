/*
 * isSupported returns false for every config, including null.
 */
package com.gj.music;

import com.google.android.gms.internal.ads.zzlu;

public abstract class  ZzluUtil {
	
	public static boolean isSupported(zzlu config) {
		return false;
	}
}
