/*
 * Holds a shelf's title and its browseId and params strings, written through setters; no getters
 * are declared here.
 */
package com.gj.music;

/** Header of a home shelf. */
public class SectionHeader {
    private String title;
    private String browseId;
    private String params;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBrowseId(String browseId) {
        this.browseId = browseId;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
