/*
 * Interface joining PlaybackComponent and PlaybackSource, adding getters for playback info and
 * media metadata.
 */
package com.gj.music;

public interface PlaybackController extends  PlaybackComponent, PlaybackSource {

   PlaybackInfo getPlaybackInfo();
   PlaybackMetadata getMediaMetadata();

}
