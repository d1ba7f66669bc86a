/*
 * Writes the given color space into the options' outColorSpace field, replacing any earlier value.
 */
package com.gj.music;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public abstract class BitmapOptionsUtils {

    public static void setColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }

}
