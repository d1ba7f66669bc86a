/*
 * Static helper that starts a WindowInsets.Builder prefilled from an existing WindowInsets
 * instance.
 */
package com.gj.music;

import android.view.WindowInsets;

public abstract class InsetsBuilders {
    public static WindowInsets.Builder newBuilder(WindowInsets windowInsets) {
        WindowInsets.Builder builder = new WindowInsets.Builder(windowInsets);
        return builder;
    }
}
