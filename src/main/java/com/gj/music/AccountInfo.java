/*
 * A plain data holder that is filled only through setters. Each setter stores its argument as
 * given, with no checks, so null or empty values pass straight through.
 */
package com.gj.music;

import java.util.List;

/** Account page: login state, account name and photo, the user's playlists (PlaylistConverterFactory). */
public class AccountInfo {
    private String visitorData;
    private boolean loggedIn;
    private String accountName;
    private String accountPhotoUrl;
    private String channelId;
    private String message;
    /**
     * This is a raw List, so no element type is fixed here. setPlaylists keeps the caller's list
     * by reference, so later changes to that list show through.
     */
    private List playlists;

    public void setVisitorData(String visitorData) {
        this.visitorData = visitorData;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountPhotoUrl(String accountPhotoUrl) {
        this.accountPhotoUrl = accountPhotoUrl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlaylists(List playlists) {
        this.playlists = playlists;
    }
}
