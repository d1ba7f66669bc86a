package com.gj.music;

import java.util.Locale;

/**
 * Play positions (ms) as the seek bar shows them: "03:35", or "1:02:05" from one hour on.
 */
public abstract class TimeFormatter {
    public static String format(long ms) {
        long seconds = Math.max(ms, 0) / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
