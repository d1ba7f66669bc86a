package com.gj.music;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/**
 * Colour contrast helpers for DrawablePalette's notification text colours (luminance and WCAG
 * contrast from androidx ColorUtils; colours are moved along lightness until they reach a
 * contrast ratio).
 */
public abstract class ContrastColors {

    public static double calculateLuminance(int color) {
        return ColorUtils.calculateLuminance(color);
    }

    public static double calculateContrast(int foreground, int background) {
        return ColorUtils.calculateContrast(Color.alpha(foreground) == 255 ? foreground
                : ColorUtils.compositeColors(foreground, background), background);
    }

    /**
     * Text of this colour is readable on the background (ratio 4.5).
     */
    public static boolean satisfiesTextContrast(int backgroundColor, int foregroundColor) {
        return calculateContrast(foregroundColor, backgroundColor) >= 4.5;
    }

    /**
     * The colour with its HSL lightness moved by amount percent (clamped to 0..100).
     */
    public static int changeColorLightness(int baseColor, int amount) {
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(baseColor, hsl);
        hsl[2] = Math.max(0f, Math.min(1f, hsl[2] + amount / 100f));
        return ColorUtils.HSLToColor(hsl);
    }

    /**
     * Darkens color until it reaches minRatio against the (light) background.
     */
    public static int findContrastColor(int color, int other, boolean findFg, double minRatio) {
        return searchLightness(color, other, findFg, minRatio, false);
    }

    /**
     * Lightens color until it reaches minRatio against the (dark) background.
     */
    public static int findContrastColorAgainstDark(int color, int other, boolean findFg, double minRatio) {
        return searchLightness(color, other, findFg, minRatio, true);
    }

    public static int resolveBodyTextColor(Context context, int backgroundColor) {
        boolean night = (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        int defaultColor = night ? 0xFFBDBDBD : 0xFF616161;
        if (satisfiesTextContrast(backgroundColor, defaultColor)) {
            return defaultColor;
        }
        return calculateLuminance(backgroundColor) > 0.5 ? findContrastColor(defaultColor, backgroundColor, true, 4.5)
                : findContrastColorAgainstDark(defaultColor, backgroundColor, true, 4.5);
    }

    /**
     * Binary search on lightness (20 steps) for the colour closest to the original that reaches
     * minRatio; findFg tells which of the two colours is moved (the foreground when true).
     */
    public static int searchLightness(int color, int other, boolean findFg, double minRatio, boolean lighten) {
        int fg = findFg ? color : other;
        int bg = findFg ? other : color;
        if (calculateContrast(fg, bg) >= minRatio) {
            return color;
        }
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        float low = lighten ? hsl[2] : 0f;
        float high = lighten ? 1f : hsl[2];
        for (int i = 0; i < 20 && high - low > 0.00001f; i++) {
            float mid = (low + high) / 2f;
            hsl[2] = mid;
            int candidate = ColorUtils.HSLToColor(hsl);
            double ratio = findFg ? calculateContrast(candidate, bg) : calculateContrast(fg, candidate);
            if (ratio >= minRatio == lighten) {
                high = mid;
            } else {
                low = mid;
            }
        }
        hsl[2] = lighten ? high : low;
        return ColorUtils.HSLToColor(hsl);
    }
}
