/*
 * Wraps a MediaPeriod so its timeline is shifted by offsetUs. Positions coming in are reduced by
 * the offset before they reach the wrapped period, and positions it returns are increased by the
 * offset. The sample streams it hands out are OffsetSampleStream wrappers, which add the offset to
 * sample timestamps and subtract it from skip targets. The wrapper is also the inner period's
 * callback, so prepare must run first to store the outer callback. After that, onPrepared and
 * continue-loading events are forwarded with this wrapper as their source.
 */
package com.gj.music;

import java.io.IOException;

public final class OffsetMediaPeriod implements MediaPeriod, MediaPeriod.Callback {
    public MediaPeriod.Callback callback;
    public final MediaPeriod mediaPeriod;
    /**
     * Amount added to the wrapped period's times to get outer times, and subtracted on the way in.
     */
    public final long offsetUs;

    @Override
    public long getAdjustedSeekPositionUs(long j, SeekParameters seekParameters) {
        // Example with offset 1,000,000: a request for 5,000,000 reaches the inner period as
        // 4,000,000. If it adjusts that to 3,900,000, the caller receives 4,900,000.
        return this.mediaPeriod.getAdjustedSeekPositionUs(j - this.offsetUs, seekParameters) + this.offsetUs;
    }

    /**
     * checkNotNull throws if this runs before prepare has stored the callback.
     */
    public void onPeriodContinueLoading(MediaPeriod mediaPeriod) {
        ((MediaPeriod.Callback) Assertions.checkNotNull(this.callback)).onContinueLoadingRequested(this);
    }

    @Override
    public long selectTracks(Chunk[] exoTrackSelectionArr, boolean[] zArr, ChildStream[] sampleStreamArr, boolean[] zArr2, long j) {
        // The caller's array holds wrappers, so they are unwrapped into a fresh array that the
        // inner period can read and replace. A non-null entry that is not an OffsetSampleStream
        // throws ClassCastException.
        ChildStream[] sampleStreamArr2 = new ChildStream[sampleStreamArr.length];
        for (int i = 0; i < sampleStreamArr.length; 
                i++) {
            OffsetSampleStream sampleStream = (OffsetSampleStream) sampleStreamArr[i];
            sampleStreamArr2[i] = sampleStream != null ? sampleStream.getChildStream() : null;
        }
        long selectTracks = this.mediaPeriod.selectTracks(exoTrackSelectionArr, zArr, sampleStreamArr2, zArr2, j - this.offsetUs);
        // Each slot is rewrapped. A slot the inner period cleared becomes null, and a new or
        // replaced inner stream gets a fresh wrapper. An unchanged stream keeps its existing
        // wrapper, so callers can spot changed streams by identity.
        for (int i2 = 0; i2 < sampleStreamArr.length; i2++) {
            if (sampleStreamArr2[i2] == null) {
                sampleStreamArr[i2] = null;
            } else if (sampleStreamArr[i2] == null || ((OffsetSampleStream) sampleStreamArr[i2]).getChildStream() != sampleStreamArr2[i2]) {
                sampleStreamArr[i2] = new OffsetSampleStream(sampleStreamArr2[i2], this.offsetUs);
            }
        }
        return selectTracks + this.offsetUs;
    }

    @Override
    public void maybeThrowPrepareError() {
        this.mediaPeriod.maybeThrowPrepareError();
    }

    @Override
    public void prepare(MediaPeriod.Callback callback, long j) {
        this.callback = callback;
        // Passing itself as the callback routes the inner period's events back through this
        // wrapper, where they are re-sourced.
        this.mediaPeriod.prepare(this, j - this.offsetUs);
    }

    public OffsetMediaPeriod(MediaPeriod mediaPeriod, long j) {
        this.mediaPeriod = mediaPeriod;
        this.offsetUs = j;
    }

    public MediaPeriod getWrappedPeriod() {
        return this.mediaPeriod;
    }

    @Override
    public long getNextLoadPositionUs() {
        long nextLoadPositionUs = this.mediaPeriod.getNextLoadPositionUs();
        // Long.MIN_VALUE is ExoPlayer's end-of-source marker. It is passed through unchanged
        // because adding the offset would turn it into an ordinary negative position.
        return nextLoadPositionUs != Long.MIN_VALUE ? this.offsetUs + nextLoadPositionUs : Long.MIN_VALUE;
    }

    @Override
    public boolean continueLoading(LiveConfiguration liveConfiguration) {
        return this.mediaPeriod.continueLoading(liveConfiguration.liveConfigurationBuilder().setTargetOffsetMs(liveConfiguration.targetOffsetMs - this.offsetUs).build());
    }

    @Override
    public void onContinueLoadingRequested(SequenceableLoader sequenceableLoader) {
        onPeriodContinueLoading((MediaPeriod) sequenceableLoader);
    }

    @Override
    public long getBufferedPositionUs() {
        long bufferedPositionUs = this.mediaPeriod.getBufferedPositionUs();
        return bufferedPositionUs != Long.MIN_VALUE ? this.offsetUs + bufferedPositionUs : Long.MIN_VALUE;
    }

    @Override
    public SampleStream getTrackGroups() {
        return this.mediaPeriod.getTrackGroups();
    }

    @Override
    public long seekToUs(long j) {
        return this.mediaPeriod.seekToUs(j - this.offsetUs) + this.offsetUs;
    }

    @Override
    public void onPrepared(MediaPeriod mediaPeriod) {
        ((MediaPeriod.Callback) Assertions.checkNotNull(this.callback)).onPrepared(this);
    }

    @Override
    public void discardBuffer(long j, boolean z) {
        this.mediaPeriod.discardBuffer(j - this.offsetUs, z);
    }

    @Override
    public boolean isLoading() {
        return this.mediaPeriod.isLoading();
    }

    @Override
    public long readDiscontinuity() {
        long readDiscontinuity = this.mediaPeriod.readDiscontinuity();
        // This constant equals Long.MIN_VALUE + 1, ExoPlayer's C.TIME_UNSET, meaning no
        // discontinuity. It is returned unshifted for the same reason as the end-of-source marker.
        return readDiscontinuity != -9223372036854775807L ? this.offsetUs + readDiscontinuity : -9223372036854775807L;
    }

    @Override
    public void reevaluateBuffer(long j) {
        this.mediaPeriod.reevaluateBuffer(j - this.offsetUs);
    }

    /**
     * Wraps one inner sample stream and converts its times between inner and outer timelines.
     */
    public static final class OffsetSampleStream implements ChildStream {
        public final ChildStream stream;
        public final long offsetUs;

        public OffsetSampleStream(ChildStream sampleStream, long j) {
            this.stream = sampleStream;
            this.offsetUs = j;
        }

        @Override
        public void maybeThrowError() throws IOException {
            this.stream.maybeThrowError();
        }

        public ChildStream getChildStream() {
            return this.stream;
        }

        @Override
        public int readData(PlayerState playerState, DecoderInputBuffer decoderInputBuffer, int i) {
            int readData = this.stream.readData(playerState, decoderInputBuffer, i);
            // -4 is ExoPlayer's RESULT_BUFFER_READ. Only then does the buffer hold a sample whose
            // timeUs needs shifting; format reads and empty reads leave the timestamp alone.
            if (readData == -4) {
                decoderInputBuffer.timeUs += this.offsetUs;
            }
            return readData;
        }

        @Override
        public int skipData(long j) {
            // The outer skip target is converted into the inner stream's timeline before being
            // passed on.
            return this.stream.skipData(j - this.offsetUs);
        }

        @Override
        public boolean isReady() {
            return this.stream.isReady();
        }
    }
}
