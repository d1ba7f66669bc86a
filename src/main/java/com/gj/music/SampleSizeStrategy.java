package com.gj.music;

import com.bumptech.glide.load.Option;

/**
 * Strategies for choosing how far an image is scaled down when it is decoded.
 */
public abstract class SampleSizeStrategy {

  public static final SampleSizeStrategy AT_MOST = new AtMostStrategy();
  public static final SampleSizeStrategy AT_LEAST = new AtLeastStrategy();
  public static final SampleSizeStrategy AUTO = new AutoStrategy();
  public static final SampleSizeStrategy AT_MOST_ONE = new AtMostOneStrategy();
  public static final SampleSizeStrategy FILL = new FillStrategy();
  public static final SampleSizeStrategy NONE = new NoneStrategy();
  /**
   * Strategies with no explicit choice scale with FILL.
   */
  public static final SampleSizeStrategy DEFAULT = FILL;

  public static final boolean USE_QUALITY = true;
  public static final Option DOWNSAMPLE_KEY =
      Option.memory("com.bumptech.glide.load.resource.bitmap"
              + ".Downsampler.DownsampleStrategy", DEFAULT);

  public enum SampleMode {
    MEMORY,
    QUALITY;
    public static SampleMode[] allModes() {
      return new SampleMode[] { MEMORY, QUALITY };
    }
  }

  /**
   * Returns the factor applied to the source size: below 1 shrinks, above 1 enlarges.
   */
  public abstract float computeScale(int width, int height, int limitWidth, int targetHeight);

  public abstract SampleMode sampleMode(int w, int h, int limitWidth, int targetHeight);

  public static class AutoStrategy extends SampleSizeStrategy {

    @Override
    public float computeScale(int width, int height, int limitWidth, int targetHeight) {
      // USE_QUALITY is a constant true, so this returns the exact smaller ratio. For example,
      // 1000x500 into 200x200 gives min(0.2, 0.4) = 0.2, and the result fits inside the target.
      if (USE_QUALITY) {
        float widthPercentage = limitWidth / (float) width; // 目标宽度 / 源宽度
        float heightPercentage = targetHeight / (float) height;
        return Math.min(widthPercentage, heightPercentage);
      }
      int maxIntegerFactor = Math.max(height / targetHeight, width / limitWidth);
      return maxIntegerFactor != 0 ? 1f / Integer.highestOneBit(maxIntegerFactor) : 1f;
    }

    @Override
    public SampleMode sampleMode(int w, int h, int limitWidth, int targetHeight) {
      return USE_QUALITY ? SampleMode.QUALITY : SampleMode.MEMORY;
    }
  }

  public static class AtLeastStrategy extends SampleSizeStrategy {

    // Creates an image big enough to fill the requested dimensions, but potentially a much larger
    // image and thus one that wastes memory.
    // 保证下采样后的尺寸 >= 目标区域尺寸
    @Override
    public float computeScale(int width, int height, int limitWidth, int targetHeight) {
      // The factor is rounded down to a power of two. For example, 3 gives highestOneBit 2 and
      // returns 0.5. Math.max keeps a factor of 0 at 1.
      int minIntegerFactor =
          (int) Math.floor(Math.min(height / (float) targetHeight, width / (float) limitWidth));
      int powerOfTwoSampleSize = Math.max(1, Integer.highestOneBit(minIntegerFactor));
      // BitmapFactor down samples with powers of two.
      return 1f / powerOfTwoSampleSize;
    }

    @Override
    public SampleMode sampleMode(int w, int h, int limitWidth, int targetHeight) {
      return SampleMode.MEMORY;
    }
  }

  public static class AtMostStrategy extends SampleSizeStrategy {

    @Override
    //  保证采样率是 2 的次幂
    public float computeScale(int width, int height, int limitWidth, int targetHeight) {
      // The factor is rounded up to a power of two. For example, 1000x800 into 300x300 gives
      // max(3.33, 2.67) rounded up to 4, scale 0.25, 250x200, and a factor of 5 becomes 8.
      int maxIntegerFactor =
          (int) Math.ceil(Math.max(height / (float) targetHeight, width / (float) limitWidth));
      int powerOfTwoSampleSize =
          maxIntegerFactor == 0 ? 1 : Integer.highestOneBit(maxIntegerFactor);
      if (powerOfTwoSampleSize < maxIntegerFactor) {
        powerOfTwoSampleSize <<= 1;
      }

      return 1f / powerOfTwoSampleSize;
    }

    @Override
    public SampleMode sampleMode(int w, int h, int limitWidth, int targetHeight) {
      return SampleMode.QUALITY;
    }
  }

  public static class FillStrategy extends SampleSizeStrategy {

    @Override
    public float computeScale(int width, int height, int limitWidth, int targetHeight) {
      // The larger ratio makes both sides cover the target. For example, 1000x500 into 200x200
      // gives 0.4, which is 400x200.
      return Math.max(limitWidth / (float) width, targetHeight / (float) height);
    }

    @Override
    public SampleMode sampleMode(int w, int h, int limitWidth, int targetHeight) {
      return SampleMode.QUALITY;
    }
  }

  public static class AtMostOneStrategy extends SampleSizeStrategy {

    @Override
    public float computeScale(int width, int height, int limitWidth, int targetHeight) {
      // Like AUTO, but never enlarges.
      return Math.min(1.0f, AUTO.computeScale(width, height, limitWidth, targetHeight));
    }

    @Override
    public SampleMode sampleMode(int w, int h, int limitWidth, int targetHeight) {
      // An unscaled image reports QUALITY directly.
      return computeScale(w, h, limitWidth, targetHeight) == 1f ? SampleMode.QUALITY
          : AUTO.sampleMode(w, h, limitWidth, targetHeight);
    }
  }

  public static class NoneStrategy extends SampleSizeStrategy {

    @Override
    public float computeScale(int width, int height, int limitWidth, int targetHeight) {
      return 1;
    }

    @Override
    public SampleMode sampleMode(int w, int h, int limitWidth, int targetHeight) {
      return SampleMode.QUALITY;
    }
  }

}
