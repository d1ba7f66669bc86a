/*
 * Immutable format record. Three public constructors feed one private one and fill the fields they
 * do not take with defaults: -1 where height, fps or bitrate is not stated, and 30 fps for the
 * first form.
 */
package com.gj.music;

/**
 * One stream format of a player response, keyed by itag in ApiConstants.AUDIO_FORMATS /
 * VIDEO_FORMATS.
 */
public class StreamFormat {

    public enum VideoCodec {NONE, H264}

    public enum AudioCodec {NONE, AAC}

    public final int itag;
    public final String ext;
    public final int height;
    public final int fps;
    public final VideoCodec videoCodec;
    public final AudioCodec audioCodec;
    public final int audioBitrate;
    public final boolean isDash;

    public StreamFormat(int itag, String ext, int height, VideoCodec videoCodec, AudioCodec audioCodec, boolean isDash) {
        // Without fps the frame rate becomes 30 and the audio bitrate -1.
        this(itag, ext, height, videoCodec, 30, audioCodec, -1, isDash);
    }

    public StreamFormat(int itag, String ext, int height, VideoCodec videoCodec, int fps, AudioCodec audioCodec, boolean isDash) {
        this(itag, ext, height, videoCodec, fps, audioCodec, -1, isDash);
    }

    /**
     * Bitrate form: height and fps are both -1.
     */
    public StreamFormat(int itag, String ext, VideoCodec videoCodec, AudioCodec audioCodec, int audioBitrate, boolean isDash) {
        this(itag, ext, -1, videoCodec, -1, audioCodec, audioBitrate, isDash);
    }

    /**
     * This is the only place fields are set, so every instance passes through here.
     */
    private StreamFormat(int itag, String ext, int height, VideoCodec videoCodec, int fps, AudioCodec audioCodec, int audioBitrate, boolean isDash) {
        this.itag = itag;
        this.ext = ext;
        this.height = height;
        this.videoCodec = videoCodec;
        this.fps = fps;
        this.audioCodec = audioCodec;
        this.audioBitrate = audioBitrate;
        this.isDash = isDash;
    }
}
