/*
 * A bean that adds four fields to Track. Each getter returns what its setter last stored; the
 * strings start as null and musicType as 0.
 */
package com.gj.music;

/** A song row built by ItemParser; the search result list shows it. */
public class Album extends Track implements MusicItem {
    private String artistPageType;
    private String playlistSetVideoId;
    private String thumbnail;
    /**
     * Stays 0 until setMusicType is called; no codes for it are defined here.
     */
    private int musicType;

    public String getArtistPageType() {
        return artistPageType;
    }

    public void setArtistPageType(String artistPageType) {
        this.artistPageType = artistPageType;
    }

    public String getPlaylistSetVideoId() {
        return playlistSetVideoId;
    }

    public void setPlaylistSetVideoId(String playlistSetVideoId) {
        this.playlistSetVideoId = playlistSetVideoId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getMusicType() {
        return musicType;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }
}
