/*
 * Static empty callbacks for renderer audio events: each takes a zzrk listener first, then the
 * event's values, such as decoder names, millisecond timings, buffer sizes, formats, counters or
 * errors. None reads an argument, calls the listener or stores anything, so calls have no effect
 * in any order.
 */
package com.gj.music;

import com.google.android.gms.internal.ads.zzis;
import com.google.android.gms.internal.ads.zziu;
import com.google.android.gms.internal.ads.zziv;
import com.google.android.gms.internal.ads.zzrk;
import com.google.android.gms.internal.ads.zzrl;
import com.google.android.gms.internal.ads.zzv;

/** Empty default implementations of renderer event callbacks. */
public abstract class RendererEventLogger {

	public static void onAudioSessionIdChanged(zzrk listener, int audioSessionId) {}

	public static void onDecoderInitialized(zzrk listener, String decoderName, long initializationMs, long initializationDelayMs) {}

	public static void onAudioUnderrun(zzrk listener, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {}

	/**
	 * The codec exception is dropped, neither logged nor rethrown.
	 */
	public static void onAudioCodecError(zzrk listener, Exception e) {}

	public static void onAudioSinkFormatChanged(zzrk listener, zzis format) {}

	public static void onDecoderEnabled(zzrk listener, zzrl config) {}

	/**
	 * Sink errors are discarded the same way as codec errors.
	 */
	public static void onAudioSinkError(zzrk listener, Exception error) {}

	public static void onAudioPositionUpdated(zzrk listener, long playbackPositionMs) {}

	public static void onAudioDisabled(zzrk listener, zziu decoderCounters) {}

	public static void onDecoderDisabled(zzrk listener, zzrl config) {}

	public static void onDecoderInputFormatChanged(zzrk listener, zzv format, zziv evaluation) {}

	public static void onAudioCodecSelected(zzrk listener, String mimeType) {}

	public static void onSkipSilenceEnabledChanged(zzrk listener, boolean skipSilenceEnabled) {}

	public static void onAudioEnabled(zzrk listener, zziu decoderCounters) {}

}
