package com.gj.music;

import com.library.musicplay.FirstEntity;
import com.youtube.youtube.entity.SearchMusicEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit interface of the app's own backend. Paths are relative to the server base URL; each
 * request carries its JSON (built by RequestBuilder) in the form field "data".
 */
public interface ApiClient {

    @FormUrlEncoded
    @POST("api/config")
    Observable<FirstEntity> getConfig(@Field("data") String json);

    @FormUrlEncoded
    @POST("api/search")
    Observable<SearchMusicEntity> postSearch(@Field("data") String json);

    @FormUrlEncoded
    @POST("api/adcheck")
    Observable<Integer> postAdClick(@Field("data") String json);

    @FormUrlEncoded
    @POST("api/feedback")
    Observable<String> postFeedback(@Field("data") String json);

    @FormUrlEncoded
    @POST("api/report")
    Observable<String> postReport(@Field("summary") String summary, @Field("a") String a, @Field("b") String b,
                                  @Field("c") String c, @Field("d") String d, @Field("level") int level,
                                  @Field("offset") int offset, @Field("watermark") int watermark,
                                  @Field("data") String json);
}
