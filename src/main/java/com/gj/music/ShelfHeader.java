/*
 * Holds the title, browse id, params and page type. Browse id and params can be set but not read
 * back here, while title and page type also have getters.
 */
package com.gj.music;

/** Header of a browse shelf. */
public class ShelfHeader {
    private String title;
    private String browseId;
    private String params;
    private String pageType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBrowseId(String browseId) {
        this.browseId = browseId;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}
