/*
 * Immutable value of a segment list and a duration in microseconds, with an empty instance of zero
 * duration.
 */
package com.gj.music;

import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class SegmentList {
  /**
   * Short string keys built from 0 and 1 with Util.intToStringMaxRadix.
   */
  public static final String KEY_SEGMENTS = Util.intToStringMaxRadix(0);
  public static final String KEY_DURATION_US = Util.intToStringMaxRadix(1);

  public static final SegmentList EMPTY =
      new SegmentList(
          /* segments= */ ImmutableList.of(), /* durationUs= */ 0);
  public final ImmutableList segments;
  public final long durationUs;

  public SegmentList(List segments, long durationUs) {
    // copyOf copies the list, so later changes to the caller's list do not show here.
    this.segments = ImmutableList.copyOf(segments);
    this.durationUs = durationUs;
  }
}
