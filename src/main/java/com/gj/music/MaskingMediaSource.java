/*
 * Wraps a child media source and publishes a MaskingTimeline. That timeline starts as the child's
 * initial timeline or a one-window placeholder, and is swapped for the child's real timeline when
 * onChildSourceInfoRefreshed arrives. A period created before that first refresh is held as
 * pendingPeriod and gets its child period only once the real timeline yields a start position;
 * after prepared is set, createPeriod creates the child period at once. maskPeriodId and
 * unmaskPeriodId translate between PLACEHOLDER_UID and the child's real first period uid, so ids
 * handed out earlier keep resolving. In lazy single-window mode, child preparation waits until the
 * first createPeriod.
 */
package com.gj.music;

import android.util.Pair;

public final class MaskingMediaSource extends WrappingMediaSource {

    /**
     * True only when lazy mode was requested and the child reports a single window;
     * prepareSourceInternal then skips preparing the child.
     */
    public final boolean singleWindow;
    /**
     * Scratch window and period objects reused by lookups; each getWindow or getPeriod call
     * overwrites them, so their contents must not be relied on across calls.
     */
    public final Timeline2.TimelineWindow windowBuffer;
    public final Timeline2.TimelinePeriod periodBuffer;

    /**
     * Replaced, never mutated, on every refresh and media-item update.
     */
    public MaskingTimeline timeline;
    /**
     * Only one pending period is kept; a second createPeriod before preparation replaces it.
     */
    public MaskingMediaPeriod pendingPeriod;
    /**
     * Guards against calling prepareChildSource twice; cleared on release.
     */
    public boolean prepareRequested;
    /**
     * Set by the first child refresh; decides whether createPeriod attaches the child period
     * directly.
     */
    public boolean prepared;
    /**
     * True once the timeline came from the child, so later updates keep the existing uid mapping
     * through withTimeline.
     */
    public boolean hasInitialTimeline;

    /**
     * Creates a new masking media source.
     *
     * @param mediaSource The media source to wrap.
     * @param useLazyTimeline Whether preparation of a single-window source is deferred until a
     *     period is created.
     */
    public MaskingMediaSource(MediaSource mediaSource, boolean useLazyTimeline) {
        super(mediaSource);
        this.singleWindow = useLazyTimeline && mediaSource.isSingleWindow();
        windowBuffer = new Timeline2.TimelineWindow();
        periodBuffer = new Timeline2.TimelinePeriod();
        // A child that already knows its timeline skips the placeholder; with null uids nothing is
        // masked, so maskPeriodId and unmaskPeriodId return ids unchanged.
        Timeline2 timeline = mediaSource.getInitialTimeline();
        if (timeline != null) {
            this.timeline =
                    MaskingTimeline.createWithUids(
                            timeline, /* firstWindowUid= */ null, /* firstPeriodUid= */ null);
            hasInitialTimeline = true;
        } else {
            this.timeline = MaskingTimeline.createPlaceholder(mediaSource.getMediaItem());
        }
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() {
        // Do nothing.
    }

    @Override
    public void prepareSourceInternal() {
        // In lazy single-window mode createPeriod calls prepareChildSource itself.
        if (!singleWindow) {
            prepareRequested = true;
            prepareChildSource();
        }
    }

    @Override
    public MediaSource.MediaPeriodId mapChildMediaPeriodId(MediaSource.MediaPeriodId id) {
        // Replaces the child's replaced period uid by PLACEHOLDER_UID and keeps the rest of the
        // id.
        return id.copyWithPeriodUid(unmaskPeriodId(id.periodUid));
    }

    // Maps the child's replaced period uid to the placeholder uid.
    public final Object unmaskPeriodId(Object periodId) {
        // Example: if the replaced uid is object R, unmaskPeriodId(R) gives PLACEHOLDER_UID and
        // any other uid comes back as is; with no replaced uid nothing changes.
        return MaskingTimeline.getReplacedPeriodUid(timeline) != null
                && MaskingTimeline.getReplacedPeriodUid(timeline).equals(periodId)
                ? MaskingTimeline.PLACEHOLDER_UID
                : periodId;
    }

    // Maps the placeholder uid back to the child's period uid.
    public final Object maskPeriodId(Object periodId) {
        // When a replaced uid exists, periodId must be non-null, because equals is called on it.
        return MaskingTimeline.getReplacedPeriodUid(timeline) != null && periodId.equals(MaskingTimeline.PLACEHOLDER_UID)
                ? MaskingTimeline.getReplacedPeriodUid(timeline)
                : periodId;
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        ((MaskingMediaPeriod) mediaPeriod).release();
        // Dropping the reference stops a later refresh from seeking or creating a child period for
        // a released period.
        if (mediaPeriod == pendingPeriod) {
            pendingPeriod = null;
        }
    }

    @Override
    public void releaseSourceInternal() {
        // With both flags reset, a later prepare requests the child again and its next refresh
        // takes the first-refresh path; hasInitialTimeline stays set, so the uid mapping survives.
        prepared = false;
        prepareRequested = false;
        super.releaseSourceInternal();
    }

    @Override
    public void updateMediaItem(MediaItem mediaItem) {
        // Once a real timeline is known, the new media item is laid over it and the uid mapping is
        // kept; otherwise a fresh placeholder carries the item.
        if (hasInitialTimeline) {
            timeline = timeline.withTimeline(new TimelineWithMediaItem(timeline.timeline, mediaItem));
        } else {
            timeline = MaskingTimeline.createPlaceholder(mediaItem);
        }
        // The child is updated too, after the masked timeline.
        mediaSource.updateMediaItem(mediaItem);
    }

    @Override
    public void onChildSourceInfoRefreshed(Timeline2 newTimeline) {
        // Set only when a pending period's position resolved, so its child period is created after
        // the new timeline is published.
        MediaSource.MediaPeriodId newMediaPeriodId = null;
        if (prepared) {
            // After the first refresh, the uid mapping is kept and only a still-held pending
            // period is re-clamped against the new durations.
            timeline = timeline.withTimeline(newTimeline);
            if (pendingPeriod != null) {
                seekPendingPeriod(pendingPeriod.getPreparePositionOverrideUs());
            }
        } else if (newTimeline.isEmpty()) {
            // Empty first timeline: without an earlier real one, the placeholder window and period
            // uids are mapped onto it. A pending period gets no child period in this case even
            // though prepared becomes true.
            timeline =
                    hasInitialTimeline
                            ? timeline.withTimeline(newTimeline)
                            : MaskingTimeline.createWithUids(
                            newTimeline, Timeline2.TimelineWindow.SINGLE_WINDOW_UID, MaskingTimeline.PLACEHOLDER_UID);
        } else {
            newTimeline.getWindow(0, windowBuffer);
            long defaultPosition = windowBuffer.getDefaultPositionUs();
            // Saved now because windowBuffer is overwritten by the lookup on the old timeline
            // below.
            Object oldWindowUid = windowBuffer.uid;
            if (pendingPeriod != null) {
                // These lookups still use the old masking timeline, which is replaced only further
                // down.
                long periodPosition = pendingPeriod.getPreparePositionUs();
                timeline.getPeriodByUid(pendingPeriod.id.periodUid, periodBuffer);
                long pendingPositionUs = periodBuffer.getPositionInWindowUs() + periodPosition;
                long windowDuration = timeline.getWindow(0, windowBuffer).getDefaultPositionUs();
                // The pending period's own position wins unless it equals the old first window's
                // default position; e.g. period offset 0 plus prepare position 5_000_000 against
                // an old default of 0 makes 5_000_000 the new default.
                if (pendingPositionUs != windowDuration) {
                    defaultPosition = pendingPositionUs;
                }
            }
            Pair<Object, Long> periodPositionUs =
                    newTimeline.getPeriodPositionUs(windowBuffer, periodBuffer, 0, defaultPosition);
            Object newPeriodUid = periodPositionUs.first;
            long newPeriodPositionUs = periodPositionUs.second;
            // Without an earlier real timeline, the new first window uid and the resolved period
            // uid become the masked ones, later reported as SINGLE_WINDOW_UID and PLACEHOLDER_UID.
            timeline =
                    hasInitialTimeline
                            ? timeline.withTimeline(newTimeline)
                            : MaskingTimeline.createWithUids(newTimeline, oldWindowUid, newPeriodUid);
            if (pendingPeriod != null && seekPendingPeriod(newPeriodPositionUs)) {
                // maskPeriodId turns a PLACEHOLDER_UID id into the child's real period uid before
                // the child sees it.
                newMediaPeriodId = pendingPeriod.id.copyWithPeriodUid(maskPeriodId(pendingPeriod.id.periodUid));
            }
        }
        // Any refresh, even an empty one, marks the source prepared and its timeline as real.
        hasInitialTimeline = true;
        prepared = true;
        // The timeline is published before the pending child period is created.
        refreshSourceInfo(timeline);
        if (newMediaPeriodId != null) {
            Assertions.checkNotNull(pendingPeriod).createPeriod(newMediaPeriodId);
        }
    }

    // Clamps the pending period's prepare position to the period duration; false if the period is gone.
    public final boolean seekPendingPeriod(long positionUs) {
        MaskingMediaPeriod period = pendingPeriod;
        int index = timeline.getIndexOfPeriod(period.id.periodUid);
        // The pending uid is absent from the current timeline, so the caller creates no child
        // period.
        if (index == -1) {
            return false;
        }
        long windowDurationUs = timeline.getPeriod(index, periodBuffer).durationUs;
        // Unless the duration is that sentinel, a position at or past the end is pulled to the
        // last microsecond; e.g. duration 10_000_000 and position 12_000_000 give 9_999_999, and a
        // duration of 0 gives 0 through Math.max.
        if (windowDurationUs != -9223372036854775807L && positionUs >= windowDurationUs) {
            positionUs = Math.max(0, windowDurationUs - 1);
        }
        period.overridePreparePositionUs(positionUs);
        return true;
    }

    @Override
    public MaskingMediaPeriod createPeriod(MediaSource.MediaPeriodId id, DefaultAllocator allocator, long startPositionUs) {
        MaskingMediaPeriod mediaPeriod =
                new MaskingMediaPeriod(id, allocator, startPositionUs);
        mediaPeriod.setMediaSource(mediaSource);
        // When prepared, the child period is attached now with the unmasked uid; otherwise the
        // period waits as pendingPeriod and the first such call starts child preparation.
        if (prepared) {
            MediaSource.MediaPeriodId idInSource = id.copyWithPeriodUid(maskPeriodId(id.periodUid));
            mediaPeriod.createPeriod(idInSource);
        } else {
            pendingPeriod = mediaPeriod;
            if (!prepareRequested) {
                prepareRequested = true;
                prepareChildSource();
            }
        }
        return mediaPeriod;
    }

    public Timeline2 getTimeline() {
        return timeline;
    }


    /**
     * Forwards to an inner timeline while reporting one window uid as SINGLE_WINDOW_UID and one
     * period uid as PLACEHOLDER_UID. Instances are immutable, and withTimeline carries both uids
     * over; initialPeriodUid is compared with window uids in getWindow.
     */
    public static final class MaskingTimeline extends ForwardingTimeline {
        /** Placeholder UID used for the fake placeholder timeline. */
        public static final Object PLACEHOLDER_UID = new Object();
        public final Object initialPeriodUid;
        public final Object replacedPeriodUid;

        public MaskingTimeline(
                Timeline2 timeline, Object initialPeriodUid, Object replacedInternalPeriodUid) {
            super(timeline);
            this.initialPeriodUid = initialPeriodUid;
            this.replacedPeriodUid = replacedInternalPeriodUid;
        }

        /**
         * Creates a masking timeline around a {@link PlaceholderTimeline}.
         */
        public static MaskingTimeline createPlaceholder(MediaItem mediaItem) {
            return new MaskingTimeline(
                    new PlaceholderTimeline(mediaItem),
                    Timeline2.TimelineWindow.SINGLE_WINDOW_UID,
                    PLACEHOLDER_UID);
        }

        /**
         * Creates a new instance with the given UIDs.
         */
        public static MaskingTimeline createWithUids(
                Timeline2 timeline, Object firstWindowUid, Object firstPeriodUid) {
            return new MaskingTimeline(timeline, firstWindowUid, firstPeriodUid);
        }

        /**
         * Returns a new timeline with an updated underlying timeline.
         */
        public MaskingTimeline withTimeline(Timeline2 timeline) {
            return new MaskingTimeline(timeline, initialPeriodUid, replacedPeriodUid);
        }

        // Timeline overrides.

        @Override
        public int getIndexOfPeriod(Object uid) {
            // A PLACEHOLDER_UID lookup is redirected to the replaced uid; with no replaced uid it
            // is passed through unchanged.
            return timeline.getIndexOfPeriod(PLACEHOLDER_UID.equals(uid) && replacedPeriodUid != null ? replacedPeriodUid : uid);
        }

        @Override
        public Timeline2.TimelinePeriod getPeriod(
                int periodIndex, Timeline2.TimelinePeriod period, boolean setIds) {
            timeline.getPeriod(periodIndex, period, setIds);
            // The uid is rewritten only when setIds is true, matching getUidOfPeriod.
            if (Util.areEqual(period.uid, replacedPeriodUid) && setIds) {
                period.uid = PLACEHOLDER_UID;
            }
            return period;
        }

        @Override
        public Timeline2.TimelineWindow getWindow(
                int windowIndex, Timeline2.TimelineWindow window, long defaultPositionProjectionUs) {
            timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
            // Reporting this window as SINGLE_WINDOW_UID matches the placeholder's window uid, so
            // the window keeps its identity across the swap.
            if (Util.areEqual(window.uid, initialPeriodUid)) {
                window.uid = Timeline2.TimelineWindow.SINGLE_WINDOW_UID;
            }
            return window;
        }

        @Override
        public Object getUidOfPeriod(int periodIndex) {
            Object periodUid = timeline.getUidOfPeriod(periodIndex);
            return Util.areEqual(periodUid, replacedPeriodUid) ? PLACEHOLDER_UID : periodUid;
        }

        // Accessors.

        public static Object getReplacedPeriodUid(MaskingTimeline maskingTimeline) {
            // Null for timelines built with null uids, which makes maskPeriodId and unmaskPeriodId
            // leave ids unchanged.
            return maskingTimeline.replacedPeriodUid;
        }
    }

    /** Dummy placeholder timeline with one dynamic window with a period of indefinite duration. */
    public static final class PlaceholderTimeline extends Timeline2 {

        public final MediaItem mediaItem;

        public PlaceholderTimeline(MediaItem mediaItem) {
            this.mediaItem = mediaItem;
        }

        @Override
        public int getWindowCount() {
            return 1;
        }

        @Override
        public Timeline2.TimelineWindow getWindow(
                int windowIndex, Timeline2.TimelineWindow window, long defaultPositionProjectionUs) {
            // One dynamic, non-seekable window at default position 0 whose times and duration use
            // the sentinel value, flagged as a placeholder.
            window.set(
                    Timeline2.TimelineWindow.SINGLE_WINDOW_UID,
                    mediaItem,
                    /* manifest= */ null,
                    /* presentationStartTimeMs= */ -9223372036854775807L,
                    /* windowStartTimeMs= */ -9223372036854775807L,
                    /* elapsedRealtimeEpochOffsetMs= */ -9223372036854775807L,
                    /* isSeekable= */ false,
                    /* isDynamic= */ true,
                    /* liveConfiguration= */ null,
                    /* defaultPositionUs= */ 0,
                    /* durationUs= */ -9223372036854775807L,
                    /* firstPeriodIndex= */ 0,
                    /* lastPeriodIndex= */ 0,
                    /* positionInFirstPeriodUs= */ 0);
            window.isPlaceholder = true;
            return window;
        }

        @Override
        public int getPeriodCount() {
            return 1;
        }

        @Override
        public Timeline2.TimelinePeriod getPeriod(
                int periodIndex, Timeline2.TimelinePeriod period, boolean setIds) {
            // Id 0 and PLACEHOLDER_UID are filled in only when setIds is true; otherwise both stay
            // null.
            period.set(
                    setIds ? 0 : null,
                    setIds ? MaskingTimeline.PLACEHOLDER_UID : null,
                    /* windowIndex= */ 0,
                    -9223372036854775807L,
                    /* positionInWindowUs= */ 0,
                    AdPlaybackState.NONE,
                    /* isPlaceholder= */ true);
            return period;
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            // Identity comparison: only the shared PLACEHOLDER_UID object maps to index 0, and
            // everything else gives -1.
            return uid == MaskingTimeline.PLACEHOLDER_UID ? 0 : -1;
        }

        @Override
        public Object getUidOfPeriod(int periodIndex) {
            // Every index yields PLACEHOLDER_UID, since there is only one period.
            return MaskingTimeline.PLACEHOLDER_UID;
        }
    }
}
