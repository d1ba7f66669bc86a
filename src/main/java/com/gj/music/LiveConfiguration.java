package com.gj.music;

import com.google.android.exoplayer2.util.Assertions;
import com.google.common.base.Objects;

/** Live playback configuration. */
public final class LiveConfiguration {

  /** A builder for {@link LiveConfiguration} instances. */
  public static final class Builder {

    public long targetOffsetMs;
    public float maxPlaybackSpeed;
    public long minOffsetMs;

    public Builder() {
      // -9223372036854775807L (Long.MIN_VALUE + 1) marks a value as unset; setMinOffsetMs accepts
      // it besides non-negative values.
      targetOffsetMs = -9223372036854775807L; // unset
      // -Float.MAX_VALUE marks the speed as unset; setMaxPlaybackSpeed accepts it besides positive
      // values.
      maxPlaybackSpeed = -3.4028235E38F; // unset
      minOffsetMs = -9223372036854775807L; // unset
    }

    /**
     * Copies all three fields, so building at once yields a configuration equal to the source.
     */
    public Builder(LiveConfiguration configuration) {
      this.targetOffsetMs = configuration.targetOffsetMs;
      this.maxPlaybackSpeed = configuration.maxPlaybackSpeed;
      this.minOffsetMs = configuration.minOffsetMs;
    }

    /**
     * Sets {@link LiveConfiguration#targetOffsetMs}.
     *
     * @param targetOffsetMs The {@link LiveConfiguration#targetOffsetMs}, in milliseconds.
     * @return This builder, for convenience.
     */
    public Builder setTargetOffsetMs(long targetOffsetMs) {
      // Unlike the other two setters, this one accepts any value without checking.
      this.targetOffsetMs = targetOffsetMs;
      return this;
    }

    /**
     * Sets {@link LiveConfiguration#minOffsetMs}.
     *
     * @param minOffsetMs The {@link LiveConfiguration#minOffsetMs}, in milliseconds.
     * @return This builder, for convenience.
     */
    public Builder setMinOffsetMs(long minOffsetMs) {
      Assertions.checkArgument(minOffsetMs >= 0 || minOffsetMs == -9223372036854775807L);
      this.minOffsetMs = minOffsetMs;
      return this;
    }

    /**
     * Sets {@link LiveConfiguration#maxPlaybackSpeed}.
     *
     * @param maxPlaybackSpeed The {@link LiveConfiguration#maxPlaybackSpeed}.
     * @return This builder, for convenience.
     */
    public Builder setMaxPlaybackSpeed(float maxPlaybackSpeed) {
      Assertions.checkArgument(maxPlaybackSpeed > 0 || maxPlaybackSpeed == -3.4028235E38F);
      this.maxPlaybackSpeed = maxPlaybackSpeed;
      return this;
    }

    /** Returns a new {@link LiveConfiguration} instance with the current builder values. */
    public LiveConfiguration build() {
      return new LiveConfiguration(/* builder= */ this);
    }
  }

  /**
   * The target offset, in milliseconds, the player should have from the current live playback
   * position.
   */
  public final long targetOffsetMs;

  /** The maximum factor by which playback can be sped up by the player to catch up. */
  public final float maxPlaybackSpeed;

  /** The minimum offset, in milliseconds, the player should have from the live playback position. */
  public final long minOffsetMs;


  public LiveConfiguration(Builder builder) {
    targetOffsetMs = builder.targetOffsetMs;
    maxPlaybackSpeed = builder.maxPlaybackSpeed;
    minOffsetMs = builder.minOffsetMs;
  }

  public Builder buildUpon() {
    return new Builder(/* configuration= */ this);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof LiveConfiguration)) {
      return false;
    }
    LiveConfiguration other = (LiveConfiguration) obj;
        // Compared by value, so the unset sentinels match each other and two fresh builders build
        // equal configurations.
        return targetOffsetMs == other.targetOffsetMs
            && maxPlaybackSpeed == other.maxPlaybackSpeed
            && minOffsetMs == other.minOffsetMs;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(targetOffsetMs, maxPlaybackSpeed, minOffsetMs);
  }
}
