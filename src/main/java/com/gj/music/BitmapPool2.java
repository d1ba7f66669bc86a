/*
 * Contract for a bitmap pool: fetch by size and config, return with put, clear, or trim.
 */
package com.gj.music;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface BitmapPool2 {
  Bitmap get(int width, int height, @Nullable Bitmap.Config config);

  Bitmap getDirty(int width, int height, @Nullable Bitmap.Config config);

  void put(Bitmap bitmap);

  void clear();

  void trim(int level);
}
