/*
 * Header chip data: title, browse id, params and selected flag; only setters are shown.
 */
package com.gj.music;

/** A chip of the browse page header. */
public class HomeType {
    private String title;
    private String browseId;
    private String params;
    private boolean selected;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBrowseId(String browseId) {
        this.browseId = browseId;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
