/*
 * Holds a continuation token and a list of Singer items, written through setters; no getters are
 * declared here.
 */
package com.gj.music;

import com.youtube.youtube.entity.Singer;

import java.util.List;

/** One page of artist search results (GsonConverterFactory). */
public class SearchResult {
    private String continuation;
    private List<Singer> items;

    public void setContinuation(String continuation) {
        this.continuation = continuation;
    }

    public void setItems(List<Singer> items) {
        this.items = items;
    }
}
