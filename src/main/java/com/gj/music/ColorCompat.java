/*
 * Delegates to ContextCompat.getColor; an unknown id throws Resources.NotFoundException.
 */
package com.gj.music;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour lookup by resource id.
 */
public abstract class ColorCompat {
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
