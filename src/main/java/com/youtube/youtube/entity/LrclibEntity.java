package com.youtube.youtube.entity;

/** LRCLIB lyric record: synced (LRC) and plain text. */
public class LrclibEntity {
    private String syncedLyrics;
    private String plainLyrics;

    public String getSyncedLyrics() {
        return syncedLyrics;
    }

    public String getPlainLyrics() {
        return plainLyrics;
    }
}
