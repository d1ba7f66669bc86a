/*
 * Mutable holder for a song's mid and title, filled through its two setters.
 */
package com.gj.music;

public class SongInfo {
    public String mid;
    public String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
