package com.gj.music;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import android.media.metrics.LogSessionId;

import java.util.Objects;

/**
 * Identifies a playback session by a tag and, from API 31 on, a {@link LogSessionId}.
 */
public final class PlaybackSessionId {

    /**
     * Wraps the API 31 LogSessionId type so it is only loaded when used.
     */
    public static final class SessionIdHolder {
        public static final SessionIdHolder NONE =
                new SessionIdHolder(LogSessionId.LOG_SESSION_ID_NONE);

        public final LogSessionId logSessionId;

        public SessionIdHolder(LogSessionId logSessionId) {
            this.logSessionId = logSessionId;
        }
    }

    /** An instance with an empty tag. */
    public static final PlaybackSessionId EMPTY;

    static {
        if (Util.SDK_INT < 31) {
            EMPTY = new PlaybackSessionId(/* tag= */ "");
        } else {
            /* Note that the static nested class and field initialization happens only for devices
             * that fulfill the API requirement.
             */
            EMPTY = new PlaybackSessionId(SessionIdHolder.NONE, /* tag= */ "");
        }
    }

    public final SessionIdHolder sessionId;
    public final Object lock;
    public final String tag;

    /**
     * Creates an instance.
     *
     * @param tag A opaque tag to add to the session ID.
     */
    public PlaybackSessionId(LogSessionId logSessionId, String tag) {
        this(new PlaybackSessionId.SessionIdHolder(logSessionId), tag);
    }

    /**
     * Creates an instance, for devices with API < 31.
     *
     * @param tag A opaque tag to add to the session ID.
     */
    public PlaybackSessionId(String tag) {
        // Only valid below API 31. From API 31 on, use a constructor taking a session ID.
        Assertions.checkState(Util.SDK_INT < 31);
        this.tag = tag;
        sessionId = null;
        lock = new Object();
    }

    public PlaybackSessionId(SessionIdHolder sessionId, String tag) {
        this.sessionId = sessionId;
        this.tag = tag;
        lock = new Object();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackSessionId)) {
            return false;
        }
        PlaybackSessionId that = (PlaybackSessionId) o;
        // lock is a new object per instance, so two distinct instances are never equal, even with
        // the same tag and session.
        return Objects.equals(tag, that.tag)
                && Objects.equals(sessionId, that.sessionId)
                && Objects.equals(lock, that.lock);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tag, sessionId, lock);
    }

    /**
     * Returns the {@link LogSessionId} wrapped by this instance.
     */
    public LogSessionId getLogSessionId() {
        // sessionId is null for instances built with the tag-only constructor.
        return ((SessionIdHolder) Assertions.checkNotNull(sessionId)).logSessionId;
    }
}
