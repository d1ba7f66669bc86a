package com.gj.music;

import com.google.android.exoplayer2.upstream.CmcdConfiguration;
import com.google.common.collect.ImmutableMap;

public abstract class CmcdDefaults {

  /** Allows every key. */
  public static boolean isKeyAllowed(
      CmcdConfiguration.RequestConfig requestConfig, String key) {
    return true;
  }

  /** Returns an empty map. */
  public static ImmutableMap getDefaultKeys(
      CmcdConfiguration.RequestConfig requestConfig) {
    return ImmutableMap.of();
  }

  /** Returns the unset value, ignoring the given one. */
  public static int getDefaultInt(CmcdConfiguration.RequestConfig requestConfig, int defaultBufferLength) {
    return -2147483647;
  }
}
