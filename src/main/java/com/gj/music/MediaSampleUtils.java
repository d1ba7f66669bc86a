/*
 * Static helpers that forward sample reads and writes to a zzags source, passing 0 as the final
 * argument each time. readSample lets any Throwable from the source escape unchanged and unwrapped
 * through sneakyThrow.
 */
package com.gj.music;

import com.google.android.gms.internal.ads.zzags;
import com.google.android.gms.internal.ads.zzes;
import com.google.android.gms.internal.ads.zzj;

public abstract class MediaSampleUtils {

	public static int readSample(zzags source, zzj sample, int offset, boolean isExternal) {
		try {
			return source.zzb(sample, offset, isExternal, 0);
		} catch (Throwable thrown) {
			// sneakyThrow never returns normally; writing throw here only lets the method end
			// without a return value.
			throw sneakyThrow(thrown);
		}
	}

	public static void seekTo(zzags source, long position) {

	}
	
	public static void writeSample(zzags source, zzes buf, int len) {
		source.zzd(buf, len, 0);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked under erasure, so a checked exception leaves without being
		// wrapped.
		throw (T) thrown;
	}
}
