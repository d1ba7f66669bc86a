/*
 * Plain mutable bean with a getter and a setter for each of its four fields and no checks on them;
 * any field that is not set stays null.
 */
package com.youtube.youtube.entity;

/** QQ song search hit or lyric, filled by QQMusicConverterFactory. */
public class QQMusicEntity {
    private String songMid;
    private String songName;
    private String singer;
    /**
     * Holds the lyric text exactly as given; no format is checked here.
     */
    private String lyrics;

    public String getSongMid() {
        return songMid;
    }

    public void setSongMid(String songMid) {
        this.songMid = songMid;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }
}
