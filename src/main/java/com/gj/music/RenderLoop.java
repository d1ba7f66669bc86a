/*
 * Decides the fate of queued video frames, oldest first. For each timestamp in timestampQueue,
 * render applies any stream offset change from offsetQueue and asks the VideoSink for a release
 * action. It then reports the frame to the RenderListener as rendered or dropped, and renderFrame
 * also applies video size changes from sizeQueue. buffer_STPS holds the stream offset passed to
 * the sink and listener. lastRenderedTimeUs records the last frame handled, for hasRenderedUntil.
 * reset drops pending frames but keeps the newest offset and size.
 */
package com.gj.music;

public final class RenderLoop {
    public long buffer_STPS;
    public long lastRenderedTimeUs;
    public final VideoSink renderer;
    public VideoSize pendingVideoSize;
    public VideoSize currentVideoSize;
    public final RenderListener listener;
    public final VideoSink.OutputBuffer buffer;
    public final TimedQueue sizeQueue;
    public final TimedQueue offsetQueue;
    public final TimestampQueue timestampQueue;

    public interface RenderListener {
        void onFrameRendered(long j, long j2, long j3, boolean z);

        void onVideoSizeChanged(VideoSize videoSize);

        void onFrameDropped();
    }

    public RenderLoop(RenderListener renderListener, VideoSink videoSink) {
        this.listener = renderListener;
        this.renderer = videoSink;
        this.buffer = new VideoSink.OutputBuffer();
        this.sizeQueue = new TimedQueue();
        this.offsetQueue = new TimedQueue();
        this.timestampQueue = new TimestampQueue();
        this.currentVideoSize = VideoSize.UNKNOWN;
        // Sentinel meaning no frame handled yet; hasRenderedUntil treats it as false.
        this.lastRenderedTimeUs = -9223372036854775807L;
    }

    /**
     * Needs a non-empty queue; it drops all but the newest entry and returns that one, leaving the
     * queue empty. For example, three entries give two dropped and the third returned.
     */
    public static Object pollLast(TimedQueue timedQueue) {
        Assertions.checkArgument(timedQueue.size() > 0);
        while (timedQueue.size() > 1) {
            timedQueue.pollFirst();
        }
        return Assertions.checkNotNull(timedQueue.pollFirst());
    }

    public void setPlaybackSpeed(float f) {
        // The speed must be strictly positive, or checkArgument throws.
        Assertions.checkArgument(f > 0.0f);
        this.renderer.setPlaybackSpeed(f);
    }

    public void reset() {
        // Pending frames are dropped with no listener callbacks.
        this.timestampQueue.clear();
        this.lastRenderedTimeUs = -9223372036854775807L;
        if (this.offsetQueue.size() > 0) {
            // Only the newest offset survives, and it is added back with key 0L.
            Long l = (Long) pollLast(this.offsetQueue);
            l.longValue();
            this.offsetQueue.add(0L, l);
        }
        // A size still pending wins and queued sizes are dropped; otherwise the newest queued size
        // becomes pending.
        if (this.pendingVideoSize == null) {
            if (this.sizeQueue.size() > 0) {
                this.pendingVideoSize = (VideoSize) pollLast(this.sizeQueue);
            }
        } else {
            this.sizeQueue.clear();
        }
    }

    /**
     * Loops until the queue is empty or the sink returns action 5; j and j2 go to
     * getFrameReleaseAction unchanged.
     */
    public void render(long j, long j2) {
        while (!this.timestampQueue.isEmpty()) {
            long bufferTimeUs = this.timestampQueue.peek();
            // The offset is updated before the sink is asked, so the action uses the offset found
            // for this frame's time.
            if (updateStreamOffset(bufferTimeUs)) {
                this.renderer.onStreamOffsetChange();
            }
            int renderFrameBuffer = this.renderer.getFrameReleaseAction(bufferTimeUs, j, j2, this.buffer_STPS, false, this.buffer);
            // Actions 0 and 1 render the frame, 2 to 4 skip it, 5 stops the loop until the next call.
            if (renderFrameBuffer == 0 || renderFrameBuffer == 1) {
                // Set before renderFrame removes the peeked head, which keeps hasRenderedUntil in
                // step with the queue.
                this.lastRenderedTimeUs = bufferTimeUs;
                renderFrame(renderFrameBuffer == 0);
            } else if (renderFrameBuffer == 2 || renderFrameBuffer == 3 || renderFrameBuffer == 4) {
                this.lastRenderedTimeUs = bufferTimeUs;
                notifyFrameSkipped();
            } else if (renderFrameBuffer == 5) {
                return;
            } else {
                // An action outside 0 to 5 throws and leaves the head frame in the queue.
                throw new IllegalStateException(String.valueOf(renderFrameBuffer));
            }
        }
    }

    public boolean isReady() {
        return this.renderer.isReady(true);
    }

    public final boolean updateStreamOffset(long j) {
        Long l = (Long) this.offsetQueue.pollFloor(j);
        // Returns false for no entry or an unchanged offset, so onStreamOffsetChange fires only on
        // a real change.
        if (l == null || l.longValue() == this.buffer_STPS) {
            return false;
        }
        this.buffer_STPS = l.longValue();
        return true;
    }

    public final boolean updateVideoSize(long j) {
        VideoSize videoSize = (VideoSize) this.sizeQueue.pollFloor(j);
        if (videoSize == null) {
            return false;
        }
        // UNKNOWN and repeated sizes are ignored, so onVideoSizeChanged fires only for a new known
        // size.
        if (videoSize.equals(VideoSize.UNKNOWN) || videoSize.equals(this.currentVideoSize)) {
            return false;
        }
        this.currentVideoSize = videoSize;
        return true;
    }

    public final void renderFrame(boolean z) {
        long longValue = ((Long) Assertions.checkStateNotNull(this.timestampQueue.remove())).longValue();
        if (updateVideoSize(longValue)) {
            this.listener.onVideoSizeChanged(this.currentVideoSize);
        }
        // Action 0 reports a release time of -1; action 1 reports the time the sink wrote into
        // buffer.
        this.listener.onFrameRendered(z ? -1L : this.buffer.getReleaseTimeNs(), longValue, this.buffer_STPS, this.renderer.isFirstFrame());
    }

    public final void notifyFrameSkipped() {
        // Removes the head that render peeked and reports it as dropped.
        Assertions.checkStateNotNull(this.timestampQueue.remove());
        this.listener.onFrameDropped();
    }

    public boolean hasRenderedUntil(long j) {
        long j2 = this.lastRenderedTimeUs;
        // For example, last handled 5000 and j 4000 gives true; the unset sentinel always gives
        // false.
        return j2 != -9223372036854775807L && j2 >= j;
    }
}
