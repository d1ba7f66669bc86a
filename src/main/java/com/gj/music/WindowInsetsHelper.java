/*
 * Toggles whether a window's decor view fits system windows: the platform call is used from API 30
 * on, and legacy system UI visibility flags are used before that. A second helper wraps a window
 * and view in a WindowInsetsControllerCompat.
 */
package com.gj.music;

import androidx.core.view.WindowInsetsControllerCompat;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

public abstract class WindowInsetsHelper {


    public abstract static class WindowInsetsLegacy {
        public static void applyLegacyVisibility(Window window, boolean fitsSystemWindows) {
            View decorView = window.getDecorView();
            // The current flags are read so that only the three layout bits change: -1793 equals
            // ~1792, so fitting clears them and keeps every other bit, while not fitting ORs them
            // in.
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // 0x700: SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.setSystemUiVisibility(fitsSystemWindows ? systemUiVisibility & -1793 : systemUiVisibility | 1792);
        }
    }

    public abstract static class WindowInsetsApi30 {
        public static void applyDecorFit(@NonNull Window window, boolean fitsSystemWindows) {
            window.setDecorFitsSystemWindows(fitsSystemWindows);
        }

    }

    /**
     * Sets whether the window's decor view fits system windows: through the platform API on
     * Android 11+, through system UI visibility flags on older versions.
     */
    public static void setFitsSystemWindows(Window window, boolean fitsSystemWindows) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsApi30.applyDecorFit(window, fitsSystemWindows);
        } else {
            WindowInsetsLegacy.applyLegacyVisibility(window, fitsSystemWindows);
        }
    }


    /**
     * A new controller is built on each call; nothing is cached.
     */
    public static WindowInsetsControllerCompat createController(Window window, View view) {
        return  new WindowInsetsControllerCompat(window, view);

    }
}
