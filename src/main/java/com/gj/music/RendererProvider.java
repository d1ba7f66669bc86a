/*
 * Supplies the track selector and the video sink used for rendering.
 */
package com.gj.music;

public interface RendererProvider {
    TrackSelector getTrackSelector();

    VideoSink getRenderer();
}
