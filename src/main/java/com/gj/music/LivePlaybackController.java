package com.gj.music;

public interface LivePlaybackController {
    /**
     * Offsets and durations here are in microseconds, as the Us suffixes mark.
     */
    void setTargetLiveOffsetOverrideUs(long liveOffsetUs);

    long getTargetLiveOffsetUs();

    float getAdjustedPlaybackSpeed(long liveOffsetUs, long bufferedDurationUs);

    void notifyRebuffer();

    void addListener(PlaybackItem.LiveSettings settings);
}
