/*
 * Static wrappers over android.util.Log with one shared tag; log writes at info level, and d and
 * debug both write at debug level.
 */
package com.gj.music;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public abstract class LogUtil {
    public static final String TAG = "MusicPlayer";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
