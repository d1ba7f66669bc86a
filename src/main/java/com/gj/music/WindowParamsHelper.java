package com.gj.music;

import android.os.Build;
import android.view.WindowManager;

/**
 * Window parameter settings of the floating player.
 */
public abstract class WindowParamsHelper {
    /**
     * Sets how the window is laid out around a display cutout (API 28+).
     */
    public static void apply(WindowManager.LayoutParams params, int cutoutMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = cutoutMode;
        }
    }
}
