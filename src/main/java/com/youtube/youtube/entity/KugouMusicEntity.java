package com.youtube.youtube.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Kugou answers, read by plain Gson: the song search gives hash, the lyric search gives song name,
 * singer, lyric id and access key, the download gives the lyric text.
 */
public class KugouMusicEntity {
    private String hash;
    @SerializedName("songname")
    private String songName;
    private String singer;
    @SerializedName("id")
    private String lyricId;
    @SerializedName("accesskey")
    private String accessKey;
    @SerializedName("content")
    private String lyrics;

    public String getHash() {
        return hash;
    }

    public String getSongName() {
        return songName;
    }

    public String getSinger() {
        return singer;
    }

    public String getLyricId() {
        return lyricId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getLyrics() {
        return lyrics;
    }
}
