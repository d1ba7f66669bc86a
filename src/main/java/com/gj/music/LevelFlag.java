package com.gj.music;

/** A level together with an enabled flag, compared by value. */
public final class LevelFlag {

  /** Level 0 with the flag disabled. */
  public static final LevelFlag DEFAULT = new LevelFlag(/* level= */ 0, /* enabled= */ false);

  public final int level;

  public final boolean enabled;

  public LevelFlag(int level, boolean enabled) {
    this.level = level;
    this.enabled = enabled;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // An exact class match is required, so a subclass is never equal.
    if (other == null || LevelFlag.class != other.getClass()) {
      return false;
    }

    LevelFlag flags = (LevelFlag) other;
    return level == flags.level && enabled == flags.enabled;
  }

  @Override
  public int hashCode() {
    // The flag sits in the low bit. Level 3 enabled gives 7 and disabled gives 6, so equal objects
    // hash alike.
    int result = (level << 1) + (enabled ? 1 : 0);
    return result;
  }

}
