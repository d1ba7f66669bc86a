/*
 * An artist entry that extends ParcelableNamedItem and implements MusicItem. It adds ten string
 * fields that are set only through setters; no member here reads them back.
 */
package com.youtube.youtube.entity;

import com.gj.music.MusicItem;
import com.gj.music.ParcelableNamedItem;

/** An artist item (name and description come from ParcelableNamedItem). */
public class Singer extends ParcelableNamedItem implements MusicItem {
    /**
     * browseId, channelId and pageType are identifiers kept as received, and nothing checks that
     * any of them is set.
     */
    private String browseId;
    private String channelId;
    private String pageType;
    private String type;
    private String subtitle;
    private String source;
    /**
     * thumbnail, thumbnailUrl, defaultThumbnail and avatar are four separate image strings;
     * setting one does not fill any of the others.
     */
    private String thumbnail;
    private String thumbnailUrl;
    private String defaultThumbnail;
    private String avatar;

    public void setBrowseId(String browseId) {
        this.browseId = browseId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setDefaultThumbnail(String defaultThumbnail) {
        this.defaultThumbnail = defaultThumbnail;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
