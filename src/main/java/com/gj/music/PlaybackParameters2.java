package com.gj.music;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

/**
 * Parameters that apply to playback, including speed setting.
 */
public final class PlaybackParameters2 {

  /**
   * The normal playback parameters, that is a normal playback speed of 1.
   */
  public static final PlaybackParameters2 DEFAULT = new PlaybackParameters2(/* speed= */ 1f);

  public static final String FIELD_SPEED = Util.intToStringMaxRadix(0);
  public static final String FIELD_PITCH = Util.intToStringMaxRadix(1);

  /**
   * The factor by which playback will be sped up. Must be greater than zero.
   */
  public final float speed;
  /**
   * The factor by which the audio pitch will be scaled. Must be greater than zero.
   */
  public final float pitch;

  /**
   * Speed in thousandths, rounded: speed 1.5 gives 1500 and speed 0.3333 gives 333.
   */
  public final int speedMillis;

  /**
   * Creates new playback parameters with the given speed and 1.0f pitch.
   *
   * @param speed The factor by which playback will be sped up. Must be greater than zero.
   */
  public PlaybackParameters2(float speed) {
    this(speed, 1f);
  }

  /**
   * Creates new playback parameters with the given speed and pitch.
   *
   * @param speed The factor by which playback will be sped up. Must be greater than zero.
   * @param pitch The factor by which the audio pitch will be scaled. Must be greater than zero.
   */
  public PlaybackParameters2(float speed, float pitch) {
    // These checks also reject NaN, so the float == in equals and the raw-bit hash in hashCode
    // stay consistent.
    Assertions.checkArgument(speed > 0);
    Assertions.checkArgument(pitch > 0);
    this.speed = speed;
    this.pitch = pitch;
    speedMillis = Math.round(speed * 1000f);
  }

  /**
   * Returns a copy of this instance with the given {@link #speed}.
   */
  public PlaybackParameters2 withSpeed(float speed) {
    return new PlaybackParameters2(speed, pitch);
  }

  /**
   * Multiplies the given value by {@link #speedMillis}.
   *
   * @param timeUs The value to scale.
   * @return The scaled value.
   */
  public long scaleDurationMs(long timeUs) {
    // Returns the argument times speedMillis: 2 at speed 1.5 gives 3000.
    return timeUs * speedMillis;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    PlaybackParameters2 other = (PlaybackParameters2) obj;
    return speed == other.speed && pitch == other.pitch;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Float.floatToRawIntBits(speed);
    result = 31 * result + Float.floatToRawIntBits(pitch);
    return result;
  }

  @Override
  public String toString() {
    return Util.formatInvariant("PlaybackParameters(speed=%.2f, pitch=%.2f)", speed, pitch);
  }
}
