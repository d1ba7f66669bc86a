/*
 * An immutable size value with a checked constructor, equality on both dimensions and a
 * width-by-height string form; ZERO and UNSET are shared instances.
 */
package com.gj.music;

import com.google.android.exoplayer2.util.Assertions;

/**
 * A width and height pair in which -1 marks an unset dimension.
 */
public final class Resolution {
  public static final Resolution ZERO = new Resolution(0, 0);
  public static final Resolution UNSET = new Resolution(-1, -1);

  public final int width;
  public final int height;

  public Resolution(int width, int height) {
    // Each dimension must be -1 or non-negative, so a value such as -2 fails the assertion.
    Assertions.checkArgument((width == -1 || width >= 0) && (height == -1 || height >= 0));

    this.width = width;
    this.height = height;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    if (obj instanceof Resolution) {
      Resolution cmp = (Resolution) obj;
      return width == cmp.width && height == cmp.height;
    }

    return false;
  }

  @Override
  public int hashCode() {
    // The two halves of width are swapped before the XOR so that transposed sizes differ: 16x9
    // gives 1048576 ^ 9 = 1048585, while 9x16 gives 589824 ^ 16 = 589840.
    return (height ^ ((width << 16) | (width >>> 16)));
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  @Override
  public String toString() {
    return width + "x" + height;
  }
}
