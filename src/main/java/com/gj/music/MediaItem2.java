/*
 * A plain mutable holder with no logic of its own. The parser fills it field by field through
 * setters, and readers use the getters. Any field whose setter is never called keeps its default:
 * null for the strings and 0 for videoCount. The ParsedItem marker lets it share result lists with
 * the other parsed item types.
 */
package com.gj.music;

/** A playlist or album result of a search (SearchConverterFactory). */
public class MediaItem2 implements ParsedItem {
    /**
     * Null until the parser sets it, so readers of getBrowseId must allow for null.
     */
    private String browseId;
    private String pageType;
    private String title;
    /**
     * The author fields are set separately, so one of them can be present while another is still
     * null.
     */
    private String authorId;
    private String authorName;
    private String authorPageType;
    private String subtitle;
    private String thumbnailUrl;
    /**
     * An int, so when the parser never sets it, a missing count reads as 0, the same as an empty
     * item.
     */
    private int videoCount;
    private String watchPlaylistId;

    public void setBrowseId(String browseId) {
        this.browseId = browseId;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorPageType(String authorPageType) {
        this.authorPageType = authorPageType;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setWatchPlaylistId(String watchPlaylistId) {
        this.watchPlaylistId = watchPlaylistId;
    }

    public String getBrowseId() {
        return browseId;
    }

    public String getPageType() {
        return pageType;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthorPageType() {
        return authorPageType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getVideoCount() {
        return videoCount;
    }
}
