package com.youtube.youtube.entity;

/** Converted-audio download link; GsonConverterFactory3 drops its query part. */
public class Yt5sEntity {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
