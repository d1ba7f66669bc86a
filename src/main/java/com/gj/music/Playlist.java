/*
 * Mutable data holder for a playlist or album tile, filled in through setters. Apart from what it
 * inherits from MediaItem2, only the artist id and the bookmarkable and deletable flags can be
 * read back here.
 */
package com.gj.music;

/** A playlist or album tile. */
public class Playlist extends MediaItem2 implements MusicItem {
    private String id;
    private String playlistId;
    private String subtitleText;
    private String thumbnail;
    private String artistId;
    private String artistName;
    private String artistPageType;
    /**
     * False until setLiked is called; likeParams is stored next to it, and nothing keeps the two
     * in step.
     */
    private boolean liked;
    private String likeParams;
    /**
     * The three flags default to false, so a tile is neither bookmarkable, deletable nor read-only
     * unless a setter says so.
     */
    private boolean bookmarkable;
    private boolean deletable;
    private boolean readOnly;

    public void setId(String id) {
        this.id = id;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setArtistPageType(String artistPageType) {
        this.artistPageType = artistPageType;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikeParams(String likeParams) {
        this.likeParams = likeParams;
    }

    public boolean isBookmarkable() {
        return bookmarkable;
    }

    public void setBookmarkable(boolean bookmarkable) {
        this.bookmarkable = bookmarkable;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
