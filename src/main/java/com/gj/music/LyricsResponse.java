package com.gj.music;

/** Plain lyrics of a song (browse of its lyrics tab). */
public class LyricsResponse {
    private String lyrics;

    public String getLyrics() {
        return lyrics;
    }
}
