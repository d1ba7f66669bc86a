package com.gj.music;

import java.util.List;
import java.util.Map;

/**
 * A YouTube Music browse page as GsonConverterFactory7 builds it. The playback layer only passes
 * it through (related items of an MV, PlaybackListener.onLyricInfoChanged).
 */
public class BrowseResponse {
    public boolean logined;

    public boolean isLogined() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public String visitorData;
    public String token;
    public List<HomeType> homeTypes;
    public Map baseYtEntity;

    public String getVisitorData() {
        return visitorData;
    }

    public void setVisitorData(String visitorData) {
        this.visitorData = visitorData;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<HomeType> getHomeTypes() {
        return homeTypes;
    }

    public void setHomeTypes(List<HomeType> homeTypes) {
        this.homeTypes = homeTypes;
    }

    /** Shelves by header (ShelfHeader to list of items). */
    public Map getBaseYtEntity() {
        return baseYtEntity;
    }

    public void setBaseYtEntity(Map baseYtEntity) {
        this.baseYtEntity = baseYtEntity;
    }
}
