package com.gj.music;

/**
 * Creates a DescribedMessage for a single MediaItem.
 */
public interface MediaSourceFactory {
    DescribedMessage createMediaSource(MediaItem mediaItem);
}
