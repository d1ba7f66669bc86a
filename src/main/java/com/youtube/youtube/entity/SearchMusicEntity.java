package com.youtube.youtube.entity;

import java.util.List;

/** One page of song search results and the token of the next page. */
public class SearchMusicEntity {
    private List musicList;
    private String nextPageToken;

    public List getMusicList() {
        return musicList;
    }

    public void setMusicList(List musicList) {
        this.musicList = musicList;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }
}
