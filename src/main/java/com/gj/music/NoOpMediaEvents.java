/*
 * A set of static callbacks for load, buffering, format, DRM, render, bandwidth and playback-state
 * events. Every method takes its arguments and returns at once, reading nothing and keeping no
 * state. Callers get no effect, no value and no exception from any of them. The parameter types
 * come from the ads library, but none is dereferenced, so null arguments also pass without error.
 */
package com.gj.music;

import com.google.android.gms.internal.ads.zzau;
import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzbb;
import com.google.android.gms.internal.ads.zzbv;
import com.google.android.gms.internal.ads.zziu;
import com.google.android.gms.internal.ads.zziv;
import com.google.android.gms.internal.ads.zzng;
import com.google.android.gms.internal.ads.zznh;
import com.google.android.gms.internal.ads.zzni;
import com.google.android.gms.internal.ads.zzv;
import com.google.android.gms.internal.ads.zzwk;
import com.google.android.gms.internal.ads.zzwp;

import java.io.IOException;

public abstract class NoOpMediaEvents {
  public static void onLoadStarted(
    zzni eventTime, zzng loadEventInfo, zzbv mediaLoadData) {}

  public static void onLoadCompleted(
    zzni eventTime, zzng loadEventInfo, zzwp mediaLoadData) {}

  public static void onUpstreamDiscarded(
    zzni eventTime, zzbb primaryLoadEventInfo, zznh primaryMediaLoadData) {}

  public static void onDownstreamFormatChanged(
    zzni eventTime, zzng loadEventInfo, zzv format, zziv trackSelectionData) {}

  public static void onBufferingStarted(
    zzni eventTime, zzng loadEventInfo, int bufferedPositionMs, long totalBufferedDurationMs) {}

  public static void onLoadCanceled(
    zzni eventTime, zzng loadEventInfo, zzv format, zziv trackSelectionData) {}

  public static void onDrmSessionAcquired(
    zzni eventTime, zzng loadEventInfo, zziu drmSession) {}

  public static void onReadingStarted(
    zzni eventTime, zzng loadEventInfo, zzau mediaPlayerFormat) {}

  public static void onRenderedFirstFrame(
    zzni eventTime, zzng loadEventInfo, Object output, long renderTimeMs) {}

  public static void onBandwidthSample(
    zzni eventTime, zzng loadEventInfo, int elapsedMs, long bytes, long bitrateEstimate) {}

  public static void onDroppedFrames(
    zzni eventTime, zzng loadEventInfo, int count) {}

  /**
   * The IOException is received but neither rethrown nor logged, so the error ends here.
   */
  public static void onLoadErrorOccurred(
    zzni eventTime,
    zzng loadEventInfo,
    zzwk loadErrorHandlingPolicy,
    zzwp mediaLoadData,
    IOException error,
    boolean wasCanceled) {}

  /**
   * The old and new state values are not compared or stored.
   */
  public static void onPlaybackStateChanged(
    zzni eventTime,
    zzng loadEventInfo,
    zzba oldStatePlayer,
    zzba newStatePlayer,
    int state) {}
}
