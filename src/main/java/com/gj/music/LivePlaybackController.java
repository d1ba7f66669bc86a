/*
 * Declares live playback control: an offset override, the target offset, speed from offset and
 * buffer, rebuffer notices, and a LiveConfiguration.
 */
package com.gj.music;

import com.google.android.exoplayer2.MediaItem;

public interface LivePlaybackController {
    void setTargetLiveOffsetOverrideUs(long liveOffsetUs);

    long getTargetLiveOffsetUs();

    float getAdjustedPlaybackSpeed(long liveOffsetUs, long bufferedDurationUs);

    void notifyRebuffer();

    void addListener(MediaItem.LiveConfiguration settings);
}
