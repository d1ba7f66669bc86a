/*
 * Adjusts live playback speed so the live offset moves toward a target offset. Configuration
 * arrives through addListener or setTargetLiveOffsetOverrideUs; both recompute the ideal target in
 * updateTargetOffsetBounds and, when it changes, clear the smoothing and timing state. Each
 * getAdjustedPlaybackSpeed call first feeds updateOffsetError. Then, at most once per
 * minUpdateIntervalMs, it moves the working target via updateTargetLiveOffset and picks a speed
 * proportional to the offset error, clamped to the current speed range. notifyRebuffer pushes the
 * target later, and -9223372036854775807L marks any time field that is unset.
 */
package com.gj.music;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.MediaItem;
import android.os.SystemClock;

import com.google.common.primitives.Longs;

/**
 * 直播播放速度调整控制器实现
 */
public final class LivePlaybackSpeedController implements LivePlaybackController  {

    /** {@link LivePlaybackSpeedController} 的构建器。 */
    public static final class Builder {

        /**
         * Fields are passed by value into the controller by build, so editing a builder afterwards
         * doesn't change controllers already built.
         */
        public float minPlaybackSpeed;
        public float maxPlaybackSpeed;
        public long minUpdateIntervalMs;
        public float proportionalControlFactor;
        public float offsetErrorSmoothing;
        public long maxLiveOffsetErrorUs;
        public long targetOffsetIncreaseUs;


        public Builder() {
            minPlaybackSpeed = 0.97f;
            maxPlaybackSpeed = 1.03f;
            minUpdateIntervalMs = 1_000;
            // Speed change per microsecond of offset error: an error of 200_000 µs gives 1 + 1e-7
            // × 200_000 = 1.02.
            proportionalControlFactor = 1e-7f;
            // An offset error under 20_000 µs leaves the speed at exactly 1.0.
            maxLiveOffsetErrorUs = Util.msToUs(/* timeMs= */ 20);
            targetOffsetIncreaseUs = Util.msToUs(/* timeMs= */ 500);
            // Weight kept by the previous value in weightedAverage; at 0.999, each new sample
            // moves the estimate by only 0.1% of the gap.
            offsetErrorSmoothing = 0.999f;
        }


        public LivePlaybackSpeedController build() {
            return new LivePlaybackSpeedController(
                    minPlaybackSpeed,
                    maxPlaybackSpeed,
                    minUpdateIntervalMs,
                    proportionalControlFactor,
                    maxLiveOffsetErrorUs,
                    targetOffsetIncreaseUs,
                    offsetErrorSmoothing);

        }
    }

    public final float minPlaybackSpeed;
    public final float maxPlaybackSpeed;
    public final long minUpdateIntervalMs;
    public final float proportionalControlFactor;
    public final long maxLiveOffsetErrorUs;
    public final long targetOffsetIncreaseUs;
    public final float offsetErrorSmoothing;

    /**
     * While this is unset, getAdjustedPlaybackSpeed returns 1.0 without touching any other state.
     */
    public long mediaConfigurationTargetLiveOffsetUs;
    /**
     * When set, it replaces the configured target and skips the min/max clamp in
     * updateTargetOffsetBounds.
     */
    public long targetLiveOffsetOverrideUs;
    public long minTargetLiveOffsetUs;
    public long maxTargetLiveOffsetUs;

    /**
     * Speed range actually applied; it starts as the builder limits and is replaced by the live
     * configuration's limits when those are given.
     */
    public float currentMinPlaybackSpeed;
    public float currentMaxPlaybackSpeed;
    /**
     * Last chosen speed: it is returned unchanged while rate-limited, and updateTargetLiveOffset
     * reads it.
     */
    public float adjustedPlaybackSpeed;

    public long lastPlaybackSpeedUpdateMs;
    /**
     * The ideal target is the configured or overridden target after clamping; the current target
     * is the working value that rebuffers and updateTargetLiveOffset move away from it.
     */
    public long idealTargetLiveOffsetUs;
    public long currentTargetLiveOffsetUs;
    /**
     * Slowly decaying estimate of liveOffsetUs minus bufferedPositionUs, plus its smoothed
     * absolute deviation; both stay unset until the first sample.
     */
    public long smoothedMinPossibleLiveOffsetUs;
    public long smoothedMinPossibleLiveOffsetDeviationUs;




    public LivePlaybackSpeedController(
            float minPlaybackSpeed,
            float maxPlaybackSpeed,
            long minUpdateIntervalMs,
            float proportionalControlFactor,
            long maxLiveOffsetErrorUs,
            long targetOffsetIncreaseUs,
            float offsetErrorSmoothing) {
        this.minPlaybackSpeed = minPlaybackSpeed;
        this.maxPlaybackSpeed = maxPlaybackSpeed;
        this.minUpdateIntervalMs = minUpdateIntervalMs;
        this.proportionalControlFactor = proportionalControlFactor;
        this.maxLiveOffsetErrorUs = maxLiveOffsetErrorUs;
        this.targetOffsetIncreaseUs = targetOffsetIncreaseUs;
        this.offsetErrorSmoothing = offsetErrorSmoothing;
        // Everything starts unset, so the controller returns 1.0 until a live configuration with a
        // target arrives.
        this.mediaConfigurationTargetLiveOffsetUs = -9223372036854775807L;
        this.targetLiveOffsetOverrideUs = -9223372036854775807L;
        this.minTargetLiveOffsetUs = -9223372036854775807L;
        this.maxTargetLiveOffsetUs = -9223372036854775807L;
        this.currentMinPlaybackSpeed = minPlaybackSpeed;
        this.currentMaxPlaybackSpeed = maxPlaybackSpeed;
        this.adjustedPlaybackSpeed = 1.0f;
        this.lastPlaybackSpeedUpdateMs = -9223372036854775807L;
        this.idealTargetLiveOffsetUs = -9223372036854775807L;
        this.currentTargetLiveOffsetUs = -9223372036854775807L;
        this.smoothedMinPossibleLiveOffsetUs = -9223372036854775807L;
        this.smoothedMinPossibleLiveOffsetDeviationUs = -9223372036854775807L;
    }

    /**
     * {@inheritDoc}
     *
     * <p>此实现通过将播放位置的实况偏移量与实时偏移量目标进行比较来更新播放速度，并且在必要时使用略微更快或更慢的播放速度来调整偏移量。<br>
     */
    // 由 Util.constrainValue 固定的最大和最小速度。
    @Override
    public float getAdjustedPlaybackSpeed(long liveOffsetUs, long bufferedPositionUs) {
        if (mediaConfigurationTargetLiveOffsetUs == -9223372036854775807L) {
            return 1.0f;
        }
        // 更新偏移量错误，更新目标实时偏移量，并计算预测的播放速度。
        updateOffsetError(liveOffsetUs, bufferedPositionUs);

        // The offset error above is updated on every call, but a new speed is chosen only on the
        // first update or once minUpdateIntervalMs has passed; rebuffers and target changes clear
        // the timestamp to force one.
        if (lastPlaybackSpeedUpdateMs != -9223372036854775807L
                && SystemClock.elapsedRealtime() - lastPlaybackSpeedUpdateMs < minUpdateIntervalMs) {
            // 做出新决定的时机还不成熟。
            return adjustedPlaybackSpeed;
        }

        lastPlaybackSpeedUpdateMs = SystemClock.elapsedRealtime();
        updateTargetLiveOffset(liveOffsetUs);
        // A positive error means playback trails live by more than the target, so the speed goes
        // above 1.0. With defaults, an error of 500_000 µs gives 1.05, which is clamped to 1.03,
        // and an error of -300_000 µs gives 0.97.
        long liveOffsetError = liveOffsetUs - currentTargetLiveOffsetUs;
        if (Math.abs(liveOffsetError) < maxLiveOffsetErrorUs) {
            adjustedPlaybackSpeed = 1.0f;
        } else {
            adjustedPlaybackSpeed =
                    Util.constrainValue(
                            1.0f + (proportionalControlFactor * liveOffsetError),
                            currentMinPlaybackSpeed,
                            currentMaxPlaybackSpeed);
        }
        return adjustedPlaybackSpeed;
    }

    @Override
    public long getTargetLiveOffsetUs() {
        // This may be the unset sentinel before a live configuration arrives.
        return currentTargetLiveOffsetUs;
    }

    @Override
    public void notifyRebuffer() {
        if (currentTargetLiveOffsetUs == -9223372036854775807L) {
            return;
        }

        // Each rebuffer moves the target later by targetOffsetIncreaseUs (500_000 µs by default),
        // capped at the configured maximum when one is set.
        currentTargetLiveOffsetUs += targetOffsetIncreaseUs;
        if (maxTargetLiveOffsetUs != -9223372036854775807L && currentTargetLiveOffsetUs > maxTargetLiveOffsetUs) {
            currentTargetLiveOffsetUs = maxTargetLiveOffsetUs;
        }

        // Clearing the timestamp makes the next speed call recompute at once rather than wait out
        // the interval.
        lastPlaybackSpeedUpdateMs = -9223372036854775807L;
    }



    /**
     * Requires updateOffsetError to have run since the last reset, as getAdjustedPlaybackSpeed
     * ensures; otherwise the smoothed fields hold the sentinel and the sum below would add it.
     */
    public final void updateTargetLiveOffset(long liveOffsetUs) {
        // 下面是更新实时偏移目标的逻辑，以便在仍有改进空间时受过去滚动变异量的限制。
        // 否则，UI 中的目标偏移会缓慢波动，而且看起来不太恒定。
        // 最低实时偏移量目标从当前实时偏移量开始，即速度的方向。
        // 目标偏移量和最小可能偏移之间的任何偏移都可用于调整速度。
        long minPossibleLiveOffset = smoothedMinPossibleLiveOffsetUs + (3 * smoothedMinPossibleLiveOffsetDeviationUs);
        // When the target is above the floor, it is lowered one step per update, never below the
        // floor or the ideal target.
        if (currentTargetLiveOffsetUs > minPossibleLiveOffset) {

            // 如果速度更快，那么派生出来的实时偏移量会减少。
            long minUpdateIntervalUs = Util.msToUs(minUpdateIntervalMs);
            // Offset drift over one interval at the current speed plus at the maximum speed. With
            // defaults and a speed of 1.0, that is 0 + 0.03 × 1_000_000 = 30_000 µs taken off the
            // target.
            long liveOffsetAdjustmentForPlaybackSpeed =
                    (long) ((adjustedPlaybackSpeed - 1.0f) * minUpdateIntervalUs)
                            + (long) ((currentMaxPlaybackSpeed - 1.0f) * minUpdateIntervalUs);
            currentTargetLiveOffsetUs =
                    Longs.max(
                            minPossibleLiveOffset,
                            idealTargetLiveOffsetUs,
                            currentTargetLiveOffsetUs - liveOffsetAdjustmentForPlaybackSpeed);
        } else {
            // 如果播放速度较快，则应减小目标实时偏移量。
            long liveOffsetDecreaseForPlaybackSpeed =
                    (long) (Math.max(0.0f, adjustedPlaybackSpeed - 1.0f) / proportionalControlFactor);
            // When the target is at or below the floor, start from the live offset minus what the
            // current speed removes (speed 1.02 gives 0.02 / 1e-7 = 200_000 µs). Then clamp
            // between the current target and the floor, so the target only rises, and cap it at
            // the configured maximum.
            currentTargetLiveOffsetUs =
                    Util.constrainValue(
                            liveOffsetUs - liveOffsetDecreaseForPlaybackSpeed,
                            currentTargetLiveOffsetUs,
                            minPossibleLiveOffset);
            if (maxTargetLiveOffsetUs != -9223372036854775807L && currentTargetLiveOffsetUs > maxTargetLiveOffsetUs) {
                currentTargetLiveOffsetUs = maxTargetLiveOffsetUs;
            }
        }

    }

    public final void updateOffsetError(long liveOffsetUs, long bufferedPositionUs) {
        // Sample fed into the smoothed floor estimate.
        long offsetErrorUs = liveOffsetUs - bufferedPositionUs;

        // The first sample after construction or a target change seeds the estimate with zero
        // deviation.
        if (smoothedMinPossibleLiveOffsetUs == -9223372036854775807L) {
            smoothedMinPossibleLiveOffsetUs = offsetErrorUs;
            smoothedMinPossibleLiveOffsetDeviationUs = 0;
            return;
        }
        // The estimate jumps to any larger sample but falls slowly. With a smoothed value of
        // 1_000_000 µs, a sample of 0 gives 999_000 µs, while a sample of 2_000_000 µs gives
        // 2_000_000 µs.
        smoothedMinPossibleLiveOffsetUs = Math.max(offsetErrorUs, weightedAverage(smoothedMinPossibleLiveOffsetUs, offsetErrorUs, offsetErrorSmoothing));
        // Measured against the already updated value, so a sample that raised the estimate adds
        // zero deviation.
        long absOffsetDelta = Math.abs(offsetErrorUs - smoothedMinPossibleLiveOffsetUs);
        smoothedMinPossibleLiveOffsetDeviationUs = weightedAverage(smoothedMinPossibleLiveOffsetDeviationUs, absOffsetDelta, offsetErrorSmoothing);
    }

    /**
     * An override wins over the configured target, and only the configured target is clamped to
     * the min/max bounds. With no configured target, the ideal target is unset even if an override
     * exists.
     */
    public final void updateTargetOffsetBounds() {
        long previousTargetLiveOffset = idealTargetLiveOffsetUs;

        long targetLiveOffset = mediaConfigurationTargetLiveOffsetUs;
        if ((targetLiveOffset) != -9223372036854775807L) {
            if (((targetLiveOffsetOverrideUs) == -9223372036854775807L)) {
                if (((minTargetLiveOffsetUs) != -9223372036854775807L) && targetLiveOffset < minTargetLiveOffsetUs) {
                    targetLiveOffset = minTargetLiveOffsetUs;
                }
                if ((maxTargetLiveOffsetUs) != -9223372036854775807L && targetLiveOffset > maxTargetLiveOffsetUs) {
                    targetLiveOffset = maxTargetLiveOffsetUs;
                }
            } else {
                targetLiveOffset = targetLiveOffsetOverrideUs;
            }
        } else {
            targetLiveOffset = -9223372036854775807L;
        }
        idealTargetLiveOffsetUs = targetLiveOffset;

        // 只有从旧目标偏移发生变化，才能重置多个目标偏移。
        if ((previousTargetLiveOffset != targetLiveOffset)) {
            currentTargetLiveOffsetUs = idealTargetLiveOffsetUs;
            smoothedMinPossibleLiveOffsetUs = -9223372036854775807L;
            smoothedMinPossibleLiveOffsetDeviationUs = -9223372036854775807L;
            lastPlaybackSpeedUpdateMs = -9223372036854775807L;
        }
    }

    /**
     * Float blend truncated to long: weightedAverage(1000, 2000, 0.999) gives 999 + 2 = 1001.
     */
    public static long weightedAverage(long base, long sample, float weight) {
        return (long) ((base * weight) + (sample * (1 - weight)));
    }

    /**
     * 根据直播配置更新目标偏移量范围和播放速度限制。
     */
    @Override
    public void addListener(MediaItem.LiveConfiguration config) {
        // The configuration gives milliseconds, and all stored offsets are in microseconds.
        mediaConfigurationTargetLiveOffsetUs = Util.msToUs(config.targetOffsetMs);
        minTargetLiveOffsetUs = Util.msToUs(config.minOffsetMs);
        maxTargetLiveOffsetUs = Util.msToUs(config.maxOffsetMs);

        // 未设置的速度限制使用默认值
        currentMinPlaybackSpeed =
                config.minPlaybackSpeed == -3.4028235E38f
                        ? minPlaybackSpeed
                        : config.minPlaybackSpeed;

        currentMaxPlaybackSpeed =
                config.maxPlaybackSpeed == -3.4028235E38f
                        ? maxPlaybackSpeed
                        : config.maxPlaybackSpeed;

        // 速度上下限都为 1.0 时不调整播放速度
        if (currentMinPlaybackSpeed == 1f && currentMaxPlaybackSpeed == 1f) {
            // With the configured target unset, updateTargetOffsetBounds makes the ideal target
            // unset too, so speed stays 1.0.
            mediaConfigurationTargetLiveOffsetUs = -9223372036854775807L;
        }

        // Must run after the fields above are assigned, because it reads them all.
        updateTargetOffsetBounds();
    }

    @Override
    public void setTargetLiveOffsetOverrideUs(long liveOffsetUs) {
        // Takes effect immediately; a value that changes the ideal target resets the working
        // target and smoothing.
        targetLiveOffsetOverrideUs = liveOffsetUs;
        updateTargetOffsetBounds();
    }

}
