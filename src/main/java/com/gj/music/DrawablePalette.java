/*
 * Derives a background color plus title, body and contrast text colors from a Drawable with the
 * AndroidX Palette library. generateAsync stores the drawable, runs generatePalette on a new
 * thread, then posts the listener call through a Handler made on the calling thread.
 * generatePalette shrinks the image to about MAX_AREA_IMAGE pixels and has extractDominantColor
 * pick the background from the left half, recording its HSL in targetHsl. It then builds a second,
 * filtered palette over the right part and hands the chosen text color to calculateTextColors,
 * which fills the public color fields.
 */
package com.gj.music;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.List;

public class DrawablePalette {
    /**
     * Per-thread three-slot scratch array for Lab conversion, so getLightness allocates at most
     * once per thread and separate generation threads never overwrite each other's values.
     */
    public static final ThreadLocal<double[]> threadBuffer = new ThreadLocal();
    public Context context;
    public Drawable drawable;
    /**
     * HSL of the color extractDominantColor last returned when it came from a swatch that is not
     * near black or white; null otherwise, which turns off the hue filter in generatePalette.
     */
    public float[] targetHsl = null;
    /**
     * Palette passes the candidate's HSL array here, so this rejects lightness at or below 0.08 or
     * at or above 0.9, keeping near-black and near-white out of the text-color palette.
     */
    public Palette.Filter colorFilter =
            new Palette.Filter() {
                @Override
                public boolean isAllowed(int i, float[] srgb) {
                    return !shouldKeepHsl(DrawablePalette.this, srgb);
                }
            };
    /**
     * Outputs of generatePalette; they keep their earlier values (0 at first) when the drawable is
     * null or its area is not above MAX_AREA_IMAGE.
     */
    public int dominantColor;
    public int contrastColor;
    public int titleTextColor;
    public int bodyTextColor;

    public DrawablePalette(Context ctx) {
        this.context = ctx;
    }

    /**
     * Light means CIELAB lightness above 50 of 100: white (L 100) gives 1.0 and is light, black
     * gives 0.
     */
    public static boolean isLightColor(int color) {
        return getLightness(color) > 0.5;
    }

    public static double getLightness(int color) {
        final double[] buffer = getThreadBuffer();
        colorToLab(color, buffer);
        return buffer[0] / 100;
    }

    public static double[] getThreadBuffer() {
        double[] v = threadBuffer.get();
        if (v == null) {
            v = new double[3];
            threadBuffer.set(v);
        }
        return v;
    }

    public static void colorToLab(int color, double[] outLab) {
        ColorUtils.RGBToLAB(Color.red(color), Color.green(color), Color.blue(color), outLab);
    }

    public static boolean shouldKeepHsl(DrawablePalette t, float[] value) {
        return t.isNearBlackOrWhite(value);
    }

    /**
     * Draws into a bitmap of about MAX_AREA_IMAGE pixels at the same aspect ratio, scaling up as
     * well as down: 300x300 gives factor sqrt(22500/90000) = 0.5 and so 150x150, and 100x100 gives
     * 1.5 and also 150x150. Intrinsic width and height must be positive, or the computed size is
     * not positive and Bitmap.createBitmap throws.
     */
    public int extractDominantColor(Drawable drawable) {
        // scale drawable using MAX_AREA_IMAGE

        int d_w = drawable.getIntrinsicWidth();
        int d_h = drawable.getIntrinsicHeight();
        double resizeFactor = Math.sqrt(((float) MAX_AREA_IMAGE) / (d_w * d_h));
        int d_new_w = (int) (d_w * resizeFactor);
        int d_new_h = (int) (d_h * resizeFactor);

        Bitmap bmSmall = Bitmap.createBitmap(d_new_w, d_new_h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmSmall);
        drawable.setBounds(0, 0, d_new_w, d_new_h);
        drawable.draw(canvas);

        // Samples only the left half; clearFilters lets near-black and near-white colors count, so
        // a dark or light background can still be the dominant one.
        final Palette colorExtractor = Palette.from(bmSmall)
                .setRegion(
                        0,
                        0,
                        (bmSmall.getWidth() / 2),
                        (bmSmall.getHeight()))
                .clearFilters()
                .resizeBitmapArea(MAX_AREA_IMAGE)
                .generate();

        Palette.Swatch largestSwatch = colorExtractor.getDominantSwatch();

        if (largestSwatch == null) {
            targetHsl = null;
            return Color.WHITE;
        } else if (!isNearBlackOrWhite(largestSwatch.getHsl())) {
            targetHsl = largestSwatch.getHsl();
            return largestSwatch.getRgb();
        }

        float biggestArea = -1;
        Palette.Swatch selectedSwatch = null;

        for (Palette.Swatch swatch : (List<Palette.Swatch>) colorExtractor.getSwatches()) {
            if (swatch != largestSwatch
                    && swatch.getPopulation() > biggestArea
                    && !isNearBlackOrWhite(swatch.getHsl())) {
                biggestArea = swatch.getPopulation();
                selectedSwatch = swatch;
            }
        }

        // if no suitable alternative was found, return the largest swatch
        if (selectedSwatch == null) {
            targetHsl = null;
            return largestSwatch.getRgb();
        }

        // if alternative is too small, return largest swatch
        if (largestSwatch.getPopulation() / biggestArea > 2.5f) {
            // Example: a largest swatch of 1000 pixels against an alternative of 300 gives 3.33,
            // so the near-black or near-white largest color wins with no target hue; against 500
            // the ratio is 2.0 and the alternative is used.
            targetHsl = null;
            return largestSwatch.getRgb();
        } else {

            targetHsl = selectedSwatch.getHsl();
            return selectedSwatch.getRgb();
        }
    }

    public final boolean isNearBlackOrWhite(float[] value) {
        return isNearBlack(value) || isNearWhite(value);
    }

    public final boolean isNearBlack(float[] value) {
        return value[2] <= .08f;
    }

    public final boolean isNearWhite(float[] value) {
        return value[2] >= .9f;
    }

    /**
     * Pixel budget for sampled bitmaps, 150x150 for a square image; hasSignificantArea also
     * measures swatch populations against it.
     */
    private static final int MAX_AREA_IMAGE = 22500;

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must be called on a
     * thread that has one; each call starts a new thread that writes this instance's fields.
     */
    public void generateAsync(PaletteListener listener, Drawable drawable) {
        this.drawable = drawable;
        final Handler uiThreadHandler = new Handler();
        new Thread(() -> runAndNotify(listener, uiThreadHandler)).start();
    }

    public void generateFromBitmap(PaletteListener listener, Bitmap bitmap) {
        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        generateAsync(listener, drawable);
    }

    /**
     * Runs on the worker thread; the listener is posted only after all color fields are written,
     * and with a null listener the colors are still computed.
     */
    public final void runAndNotify(PaletteListener listener, Handler uiThreadHandler) {
        generatePalette();
        if (listener != null) {
            uiThreadHandler.post(() -> notifyListener(listener));
        }
    }

    /**
     * Images of MAX_AREA_IMAGE pixels or fewer, such as exactly 150x150, skip all work.
     */
    public final void generatePalette() {
        if (drawable == null) return;

        int d_w = drawable.getIntrinsicWidth();
        int d_h = drawable.getIntrinsicHeight();
        int drawableArea = d_w * d_h;
        if (drawableArea > MAX_AREA_IMAGE) {
            double resizeFactor = Math.sqrt(((float) MAX_AREA_IMAGE) / drawableArea);
            int d_new_w = (int) (d_w * resizeFactor);
            int d_new_h = (int) (d_h * resizeFactor);
            Bitmap bmSmall = Bitmap.createBitmap(d_new_w, d_new_h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmSmall);
            drawable.setBounds(0, 0, d_new_w, d_new_h);
            drawable.draw(canvas);
            // Downscale the drawable into a bitmap and build a palette from its left half
            Palette.Builder paletteAsyncListener = Palette.from(bmSmall)
                    .setRegion(
                            0,
                            0,
                            (bmSmall.getWidth() / 2),
                            (bmSmall.getHeight()))
                    .clearFilters()
                    .resizeBitmapArea(MAX_AREA_IMAGE);
            paletteAsyncListener.generate();
            // Must run before the hue check below because it sets targetHsl; it redraws the
            // drawable and builds its own palette.
            dominantColor = extractDominantColor(this.drawable);

            // Use the right part of the bitmap for the text colors
            paletteAsyncListener.setRegion(
                    (int) (bmSmall.getWidth() * 0.4f),
                    0,
                    (bmSmall.getWidth()),
                    (bmSmall.getHeight()));
            // Only allow colors whose hue differs from the dominant color
            if (targetHsl != null && targetHsl.length > 0) {
                // Hues must differ by more than 10 degrees around the wheel: target 5 and
                // candidate 20 differ by 15 and pass, while candidate 355 differs by 350, only 10
                // around the wheel, and is rejected.
                paletteAsyncListener.addFilter(this::isHueDifferent);
            }

            paletteAsyncListener.addFilter(this.colorFilter);

            // The reused builder still has its filters cleared, so this palette covers the region
            // from 40% of the width to the right edge and applies only the filters added here.
            Palette palette = paletteAsyncListener.generate();

            int temp = pickTextColor(dominantColor, palette);
            calculateTextColors(dominantColor, temp);

        }
    }

    /**
     * Any exception, such as targetHsl being null, leaves the result false and the color rejected.
     */
    public final boolean isHueDifferent(int i, float[] floats) {
        boolean retval = false;
        try {
            float hDiff = Math.abs(floats[0] - targetHsl[0]);
            retval = (hDiff > 10 && hDiff < 350);
        } catch (Exception e) {

        }
        return retval;
    }

    public final void notifyListener(PaletteListener listener) {
        listener.onGenerated(this);
    }

    public interface PaletteListener {
        void onGenerated(DrawablePalette palette);
    }

    /**
     * The background counts as light when it is brighter than the candidate and black text meets
     * contrast on it, or when it is not brighter and white text fails on it. Below the 4.5:1 WCAG
     * AA text ratio, the candidate is replaced through findContrastColor or
     * findContrastColorAgainstDark and the title is shifted by -20 or +10. Otherwise the candidate
     * becomes the title, the contrast color is shifted by +20 or -10, and the search and title
     * shift run again if that shift drops below 4.5.
     */
    public final void calculateTextColors(int mBgColor, int temp) {
        boolean BG_IS_LIGHT = false;
        int mTitleTextColor;
        int mBodyTextColor;
        int mContrastColor;

        final double bgLuminance = ContrastColors.calculateLuminance(mBgColor);
        final double textLuminance = ContrastColors.calculateLuminance(temp);
        final double contrast = ContrastColors.calculateContrast(temp, mBgColor);
        if ((bgLuminance > textLuminance && ContrastColors.satisfiesTextContrast(mBgColor, Color.BLACK))
                || (bgLuminance <= textLuminance
                && !ContrastColors.satisfiesTextContrast(mBgColor, Color.WHITE))) {
            BG_IS_LIGHT = true;
        }

        if (contrast < 4.5) {
            int OFFSET = 10;
            if (BG_IS_LIGHT) {
                final int OFFSET_BIG = 20;
                mContrastColor = ContrastColors.findContrastColor(temp, mBgColor, true, 4.5);
                mTitleTextColor = ContrastColors.changeColorLightness(mContrastColor, -OFFSET_BIG);
            } else {
                mContrastColor = ContrastColors.findContrastColorAgainstDark(temp, mBgColor, true, 4.5);
                mTitleTextColor = ContrastColors.changeColorLightness(mContrastColor, OFFSET);
            }
        } else {
            mTitleTextColor = temp;
            final int OFFSET = 20;
            mContrastColor = ContrastColors.changeColorLightness(temp, BG_IS_LIGHT ? OFFSET : -10);
            double contrastContrast = ContrastColors.calculateContrast(mContrastColor, mBgColor);
            if (contrastContrast < 4.5) {
                if (BG_IS_LIGHT) {
                    mContrastColor = ContrastColors.findContrastColor(mContrastColor, mBgColor, true, 4.5);
                } else {
                    mContrastColor = ContrastColors.findContrastColorAgainstDark(mContrastColor, mBgColor, true, 4.5);
                }
                mTitleTextColor = ContrastColors.changeColorLightness(mContrastColor, BG_IS_LIGHT ? -OFFSET : 10);
            }
        }
        mBodyTextColor = ContrastColors.resolveBodyTextColor(context,mBgColor);
        this.titleTextColor = mTitleTextColor;
        this.bodyTextColor = mBodyTextColor;
        this.contrastColor = mContrastColor;

    }

    /**
     * Light backgrounds try dark and regular swatches and fall back to black; dark ones try light
     * swatches and fall back to white.
     */
    public final int pickTextColor(int mBgColor, Palette palette) {
        if (isLightColor(mBgColor)) {
            return findBestColor(
                    palette.getDarkVibrantSwatch(),
                    palette.getVibrantSwatch(),
                    palette.getDarkMutedSwatch(),
                    palette.getMutedSwatch(),
                    palette.getDominantSwatch(),
                    Color.BLACK);
        } else {
            return findBestColor(
                    palette.getLightVibrantSwatch(),
                    palette.getVibrantSwatch(),
                    palette.getLightMutedSwatch(),
                    palette.getMutedSwatch(),
                    palette.getDominantSwatch(),
                    Color.WHITE);
        }
    }

    /**
     * The vibrant pair is tried first by population; if neither is significant, the muted pair
     * goes to selectBetterSwatch with s4 first. A winner under 1% of the dominant population
     * yields to the dominant color when its saturation exceeds 0.19: 50 pixels against 6000 is
     * 0.0083, so a saturated dominant wins. With no winner, a significant dominant swatch is used,
     * else defaultColor.
     */
    public final int findBestColor(
            Palette.Swatch s1,
            Palette.Swatch s2,
            Palette.Swatch s3,
            Palette.Swatch s4,
            Palette.Swatch mDominant,
            int defaultColor) {
        Palette.Swatch bestSwatch = selectMostPopulous(s1, s2);
        if (bestSwatch == null) bestSwatch = selectBetterSwatch(s4, s3);
        if (bestSwatch != null) {
            if (mDominant == bestSwatch) {
                return bestSwatch.getRgb();
            }
            double ratioToDominant = ((float) bestSwatch.getPopulation()) / mDominant.getPopulation();
            float sat1 = mDominant.getHsl()[1];
            if (ratioToDominant < 0.01f && sat1 > 0.19f) return mDominant.getRgb();
            else return bestSwatch.getRgb();

        } else if (hasSignificantArea(mDominant)) return mDominant.getRgb();
        else return defaultColor;
    }

    /**
     * The larger population wins and a tie goes to primarySwatch; null when neither is
     * significant.
     */
    public final Palette.Swatch selectMostPopulous(Palette.Swatch primarySwatch, Palette.Swatch secondarySwatch) {
        if (hasSignificantArea(primarySwatch) && hasSignificantArea(secondarySwatch)) {
            final double ratio = (float)primarySwatch.getPopulation() / secondarySwatch.getPopulation();
            return (ratio < 1.0 ? secondarySwatch : primarySwatch);
        }
        else if (hasSignificantArea(primarySwatch)) return primarySwatch;
        else if (hasSignificantArea(secondarySwatch)) return secondarySwatch;
        return null;
    }

    /**
     * Effectively compares population times saturation: 200 pixels at 0.3 against 100 at 0.5 gives
     * ratio 2 and score 0.6, above 0.5, so swatch1 wins; ties go to swatch2.
     */
    public final Palette.Swatch selectBetterSwatch(Palette.Swatch swatch1, Palette.Swatch swatch2) {
        final boolean isSw1Significant = hasSignificantArea(swatch1);
        final boolean isSw2Significant = hasSignificantArea(swatch2);
        if (isSw1Significant && isSw2Significant) {
            float swatch1Saturation = swatch1.getHsl()[1];
            float swatch2Saturation = swatch2.getHsl()[1];
            float ratio = ((float) swatch1.getPopulation()) / swatch2.getPopulation();
            float sw1Score = ratio * swatch1Saturation;
            return (sw1Score > swatch2Saturation ? swatch1 : swatch2);
        }
        else if (isSw1Significant) return swatch1;
        else if (isSw2Significant) return swatch2;
        return null;
    }

    /**
     * Significant means a population above 0.2% of MAX_AREA_IMAGE, about 45 pixels; a null swatch
     * never is.
     */
    public final boolean hasSignificantArea(Palette.Swatch swatch) {
        if (swatch == null) return false;
        float sw1Ratio = swatch.getPopulation() / ((float)MAX_AREA_IMAGE);
        return sw1Ratio > 0.002;
    }
}
