package com.gj.music;

import android.text.TextUtils;

/**
 * Forwards string emptiness checks to TextUtils with no extra logic.
 */
public abstract class StringUtil {
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
