package com.gj.music;

/** Next page facts: visitor data and the lyrics tab (JsonConverterFactory). */
public class WatchNextInfo {
    private String visitorData;
    private String lyricsBrowseId;

    public void setVisitorData(String visitorData) {
        this.visitorData = visitorData;
    }

    public void setLyricsBrowseId(String lyricsBrowseId) {
        this.lyricsBrowseId = lyricsBrowseId;
    }
}
