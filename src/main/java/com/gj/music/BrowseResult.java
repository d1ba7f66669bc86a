/*
 * Holds one page of results as a converter fills it through the setters: the songs (as Album
 * items), the continuation token used to request the next page, visitor data, and the artist's
 * name, id and page type. Only the item list can be read back.
 */
package com.gj.music;

import java.util.List;

/** Songs of a playlist or queue page with the next-page token (MusicJsonConverterFactory). */
public class BrowseResult {
    private String visitorData;
    private String continuation;
    private String artistName;
    private String artistId;
    private String artistPageType;
    private List<Album> items;

    public void setVisitorData(String visitorData) {
        this.visitorData = visitorData;
    }

    public void setContinuation(String continuation) {
        this.continuation = continuation;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public void setArtistPageType(String artistPageType) {
        this.artistPageType = artistPageType;
    }

    public List<Album> getItems() {
        return items;
    }

    public void setItems(List<Album> items) {
        this.items = items;
    }
}
