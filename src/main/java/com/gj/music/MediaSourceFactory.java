package com.gj.music;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * Creates a MediaSource for a single MediaItem.
 */
public interface MediaSourceFactory {
    MediaSource createMediaSource(MediaItem mediaItem);
}
