/*
 * Mutable model with plain accessors. Nothing is validated, and every field stays null, or 0 for
 * type, until its setter runs.
 */
package com.gj.music;

/** A song or video row of a response. */
public class Track implements ParsedItem {
    /**
     * id and videoId are stored apart and nothing here keeps them equal, so callers choose which
     * one keys a row.
     */
    private String id;
    private String videoId;
    private String title;
    /**
     * A bare int code with no constants here; it is 0 when never set.
     */
    private int type;
    private String url;
    /**
     * artist and artistName are independent; neither setter fills the other.
     */
    private String artist;
    private String artistName;
    private String artistId;
    /**
     * artistType and albumName have setters but no getters, so this class offers no way to read
     * them back.
     */
    private String artistType;
    private String albumName;
    /**
     * Duration is kept as text, so ordering or summing durations needs parsing first.
     */
    private String duration;
    private String thumbnailUrl;
    private String musicVideoType;
    /**
     * subtitle is its own field and is not built from artist or album here.
     */
    private String subtitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public void setArtistType(String artistType) {
        this.artistType = artistType;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getMusicVideoType() {
        return musicVideoType;
    }

    public void setMusicVideoType(String musicVideoType) {
        this.musicVideoType = musicVideoType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
