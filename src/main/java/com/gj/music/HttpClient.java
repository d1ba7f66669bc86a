/*
 * Declares the app's HTTP calls as Retrofit methods, each returning an RxJava Observable of the
 * parsed body. Because @Url takes the whole address, the base URL does not apply, and each caller
 * must build the full URL and headers. Many methods share the same parameters and differ only in
 * result type, which decides how Retrofit converts the response. Callers choose a method by the
 * entity they expect, not by the verb in its name.
 */
package com.gj.music;

import com.google.gson.JsonObject;
import com.youtube.youtube.entity.AsrLrcEntity;
import com.youtube.youtube.entity.H5Entity;
import com.youtube.youtube.entity.KugouMusicEntity;
import com.youtube.youtube.entity.LrclibEntity;
import com.youtube.youtube.entity.QQMusicEntity;
import com.youtube.youtube.entity.RecommendNextEntity;
import com.youtube.youtube.entity.SearchMusicEntity;
import com.youtube.youtube.entity.YoutubeKeyAndVersionEntity;
import com.youtube.youtube.entity.YtXTokenEntity;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit interface behind OnlineMusicApi. Every call takes a full URL and its headers; the
 * result type picks the converter factory that parses the body.
 */
public interface HttpClient {

    /**
     * Plain GET with no body; headers are sent as given, so a null map entry makes Retrofit fail
     * the request.
     */
    @GET
    Observable<LrclibEntity> get(@HeaderMap Map<String, String> headers, @Url String url);

    @POST
    Observable<H5Entity> post(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    @POST
    Observable<RecommendNextEntity> postJson(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    /**
     * Returns the raw JSON tree for callers that read fields themselves instead of through an
     * entity.
     */
    @POST
    Observable<JsonObject> postPayload(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    /**
     * The POST methods take a prepared RequestBody; its media type must be set by the caller.
     */
    @POST
    Observable<SearchMusicEntity> postBody(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    @POST
    Observable<PlaylistEntity> postForm(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    @POST
    Observable<BrowseResponse> postBrowse(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    @POST
    Observable<LyricsResponse> postAlt(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    @POST
    Observable<BrowseResult> postMusic(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    @GET
    Observable<QQMusicEntity> getQq(@HeaderMap Map<String, String> headers, @Url String url);

    @GET
    Observable<KugouMusicEntity> getKugou(@HeaderMap Map<String, String> headers, @Url String url);

    @GET
    Observable<AsrLrcEntity> getUrl(@HeaderMap Map<String, String> headers, @Url String url);

    @GET
    Observable<HomePage> getPage(@HeaderMap Map<String, String> headers, @Url String url);

    @GET
    Observable<YoutubeKeyAndVersionEntity> getOrigin(@HeaderMap Map<String, String> headers, @Url String url);

    @GET
    Observable<YtXTokenEntity> getDefault(@HeaderMap Map<String, String> headers, @Url String url);

    @GET
    Observable<BrowsePage> getFeed(@HeaderMap Map<String, String> headers, @Url String url);

    /**
     * The second raw-JSON call; like postPayload it skips any entity mapping.
     */
    @GET
    Observable<JsonObject> getHome(@HeaderMap Map<String, String> headers, @Url String url);
}
