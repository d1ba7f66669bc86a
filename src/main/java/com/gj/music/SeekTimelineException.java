package com.gj.music;

import com.google.android.exoplayer2.Timeline;

public final class SeekTimelineException extends IllegalStateException {

  /** The timeline that is being seek into. */
  public final Timeline timeline;
  /** The window index the seek to which was requested. */
  public final int windowIndex;
  /**
   * The position in the window the seek to which was requested, in milliseconds.
   */
  public final long positionMs;

  /**
   * Keeps the requested seek target, so a handler can read the timeline, window index and position
   * in ms.
   */
  public SeekTimelineException(Timeline timeline, int windowIndex, long positionMs) {
    this.timeline = timeline;
    this.windowIndex = windowIndex;
    this.positionMs = positionMs;
  }
}
