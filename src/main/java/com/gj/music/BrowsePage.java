package com.gj.music;

import com.youtube.youtube.entity.Singer;

import java.util.List;
import java.util.Map;

/** A browse page: song shelves and artist shelves by header (YoutubeConverterFactory). */
public class BrowsePage {
    private Map<ShelfHeader, List<Track>> items;
    private Map<ShelfHeader, List<Singer>> playlists;

    public void setItems(Map<ShelfHeader, List<Track>> items) {
        this.items = items;
    }

    public void setPlaylists(Map<ShelfHeader, List<Singer>> playlists) {
        this.playlists = playlists;
    }
}
