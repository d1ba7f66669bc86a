package com.gj.music;

public final class SeekTimelineException extends IllegalStateException {

  /** The timeline that is being seek into. */
  public final Timeline2 timeline;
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
  public SeekTimelineException(Timeline2 timeline, int windowIndex, long positionMs) {
    this.timeline = timeline;
    this.windowIndex = windowIndex;
    this.positionMs = positionMs;
  }
}
