/*
 * Read-only holder for a stream lookup, bound by Gson from a flat JSON object. It has getters but
 * no setters, so its fields are set only by deserialization.
 */
package com.youtube.youtube.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Stream lookup result. H5ConverterFactory flattens a player response to the keys below and binds
 * them here.
 */
public class H5Entity {
    private String url;
    private String videoUrl;
    /**
     * Each SerializedName gives the key used in the JSON; renaming the Java field leaves the key
     * unchanged, but changing the key string changes what is bound.
     */
    @SerializedName("i18url")
    private String i18Url;
    @SerializedName("pic")
    private String thumbnail;
    private String visitorData;
    @SerializedName("lrcurl")
    private String lrcUrl;
    /**
     * Bound from a JSON boolean; a missing key leaves it false.
     */
    @SerializedName("iscnv")
    private boolean cnv;
    private String jsname;

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getI18Url() {
        return i18Url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVisitorData() {
        return visitorData;
    }

    public String getLrcUrl() {
        return lrcUrl;
    }

    public boolean isCnv() {
        return cnv;
    }
}
