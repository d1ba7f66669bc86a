/*
 * Mutable bean with eight string values that a converter stores through the setters. Six of them
 * have getters; lyricsTitle and relatedTitle have only setters, so no member here reads them back.
 */
package com.youtube.youtube.entity;

/** Next answer: visitor data, automix playlist, queue params and the lyrics / related tabs (RecommendNextConverterFactory). */
public class RecommendNextEntity {
    private String visitorData;
    /**
     * queueContextParams, automixParams and automixPlaylistId are kept as received; nothing here
     * parses them or checks them.
     */
    private String queueContextParams;
    private String automixParams;
    private String automixPlaylistId;
    /**
     * The lyrics tab and the related tab are each stored as a browse id and a title; any of them
     * stays null if its setter is not called.
     */
    private String lyricsBrowseId;
    private String lyricsTitle;
    private String relatedBrowseId;
    private String relatedTitle;

    public String getVisitorData() {
        return visitorData;
    }

    public void setVisitorData(String visitorData) {
        this.visitorData = visitorData;
    }

    public String getQueueContextParams() {
        return queueContextParams;
    }

    public void setQueueContextParams(String queueContextParams) {
        this.queueContextParams = queueContextParams;
    }

    public String getAutomixParams() {
        return automixParams;
    }

    public void setAutomixParams(String automixParams) {
        this.automixParams = automixParams;
    }

    public String getAutomixPlaylistId() {
        return automixPlaylistId;
    }

    public void setAutomixPlaylistId(String automixPlaylistId) {
        this.automixPlaylistId = automixPlaylistId;
    }

    public String getLyricsBrowseId() {
        return lyricsBrowseId;
    }

    public void setLyricsBrowseId(String lyricsBrowseId) {
        this.lyricsBrowseId = lyricsBrowseId;
    }

    public void setLyricsTitle(String lyricsTitle) {
        this.lyricsTitle = lyricsTitle;
    }

    public String getRelatedBrowseId() {
        return relatedBrowseId;
    }

    public void setRelatedBrowseId(String relatedBrowseId) {
        this.relatedBrowseId = relatedBrowseId;
    }

    public void setRelatedTitle(String relatedTitle) {
        this.relatedTitle = relatedTitle;
    }
}
