package com.gj.music;

import java.util.List;

/**
 * Lookups on parsed lyric lines (LrcParser).
 */
public abstract class LrcUtils {
    /**
     * Index of the line showing at position (the last line starting at or before it), or -1
     * before the first line.
     */
    public static int indexAt(List lines, long position) {
        int index = -1;
        if (lines == null) {
            return index;
        }
        for (int i = 0; i < lines.size(); i++) {
            if (((LrcLine) lines.get(i)).time <= position) {
                index = i;
            } else {
                break;
            }
        }
        return index;
    }

    /**
     * Text of the line showing at position, "" before the first line.
     */
    public static String getLineAt(List lines, long position) {
        int index = indexAt(lines, position);
        return index < 0 ? "" : ((LrcLine) lines.get(index)).text;
    }
}
