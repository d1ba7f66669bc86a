package com.gj.music;

import java.util.Locale;

/**
 * Text for the sleep timer's remaining time, given in seconds.
 */
public abstract class TimeUtils {

    /**
     * Minutes and seconds, e.g. 300 gives "05:00" and 3600 gives "60:00".
     */
    public static String formatTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Hours, minutes and seconds, e.g. 300 gives "00:05:00".
     */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
