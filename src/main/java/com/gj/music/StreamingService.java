/*
 * A repository that builds each request body as JSON through the inherited callback and posts it
 * through api, returning the resulting Observable. Search, ad click, feedback and report requests
 * all follow this path.
 */
package com.gj.music;

import android.location.Location;

import io.reactivex.rxjava3.core.Observable;

import com.library.musicplay.GoodEntity;
import com.youtube.youtube.entity.DataCenterEntity;
import com.youtube.youtube.entity.IpEntity;

public class StreamingService extends MusicLibraryRepository {

    /**
     * Set from the constructor and read by every request method.
     */
    public ApiClient api;

    public StreamingService(MusicApplication context, ApiClient resolvedApi, RequestBuilder builder) {
        super(context, builder);
        this.api = resolvedApi;
    }

    public Observable fetchById(String id) {
        return api.postSearch(callback.buildSearchJson(id));
    }

    public Observable fetchPaged(String a, String b, int c, int d) {
        return api.postAdClick(callback.buildAdClickJson(a, b, c, d));
    }

    public Observable fetchByKey(String key, String id) {
        return api.postFeedback(callback.buildFeedbackJson(key, id));
    }

    @Override
    public Observable resolvePlaybackSource(
            String summary, String a, String b, String c, String d,
            int level, int offset, int watermark, GoodEntity track,
            IpEntity x, IpEntity y, IpEntity z, DataCenterEntity w,
            Location location, boolean isPunishedFail, int errorCode) {

        // Only offset and the entity, location and failure values go into the JSON. The strings,
        // level and watermark go straight to postReport, and offset goes to both.
        String metadataJson = callback.buildReportJson(
                offset, track, x, y, z, w, location, isPunishedFail, errorCode);

        return api.postReport(summary, a, b, c, d, level, offset, watermark,
                metadataJson);
    }
}
