package com.gj.music;

/**
 * One timed lyric line: its start in milliseconds and its text.
 */
public class LrcLine implements Comparable<LrcLine> {
    public final long time;
    public final String text;

    public LrcLine(long time, String text) {
        this.time = time;
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }

    @Override
    public int compareTo(LrcLine other) {
        return Long.compare(time, other.time);
    }
}
