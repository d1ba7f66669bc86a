package com.gj.music;

import java.util.List;

/**
 * One page of playlist search results and the token of the next page.
 */
public class PlaylistEntity {
    private List playlists;
    private String nextPageToken;

    public List getPlaylists() {
        return playlists;
    }

    public void setPlaylists(List playlists) {
        this.playlists = playlists;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }
}
