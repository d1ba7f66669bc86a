package com.gj.music;

/**
 * Forwards string emptiness checks to TextChecks with no extra logic.
 */
public abstract class StringUtil {
    public static boolean isEmpty(String s) {
        return TextChecks.isEmpty(s);
    }
}
