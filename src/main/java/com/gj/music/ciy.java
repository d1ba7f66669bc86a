package com.gj.music;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import com.library.musicplay.FirstEntity;

/**
 * App-wide component built by ApiFactory: holds the HTTP client and the API objects that the
 * activity, fragment and service components hand to their presenters. start() gives them to the
 * application and fetches the config.
 */
public class ciy {

    public final ConfigTask module;
    public final OkHttpClient okHttpClient;
    public final Retrofit retrofit;
    public final HttpClient httpClient;
    public final ApiClient apiClient;
    public final OnlineMusicApi onlineMusicApi;
    public final StreamingService streamingService;
    public Disposable configTask;

    public ciy(ConfigTask module) {
        this.module = module;
        this.okHttpClient = module.provideOkHttpClient();
        this.retrofit = module.provideRetrofit(okHttpClient);
        this.httpClient = module.provideHttpClient(retrofit);
        this.apiClient = module.provideApiClient(retrofit);
        this.onlineMusicApi = module.provideOnlineMusicApi(httpClient);
        this.streamingService = module.provideStreamingService(apiClient);
    }

    public OnlineMusicApi getOnlineMusicApi() {
        return onlineMusicApi;
    }

    public StreamingService getStreamingService() {
        return streamingService;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * The config request; its answer is parsed into FirstEntity.
     */
    public Observable<FirstEntity> fetchConfig(MusicApplication app) {
        return apiClient.getConfig(streamingService.callback.buildConfigJson(app, app.getLanguage(), app.getCountryCode()));
    }

    /**
     * Gives the API objects and the recommendation loader to the application, then fetches the config: on success savePreData,
     * onConfigLoaded(config, 1) and the ad check loadAd; on failure onConfigLoaded(null, 0), so the app keeps its default
     * config and starts anyway.
     */
    public void start(MusicApplication app) {
        ExtractorFieldSetters.setDataStore(app, onlineMusicApi);
        ExtractorFieldSetters.setTracker(app, streamingService);
        ExtractorFieldSetters.setCache(app, new LaunchDataLoader(streamingService, onlineMusicApi));
        configTask = fetchConfig(app)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    app.savePreData(entity);
                    app.onConfigLoaded(entity, 1);
                    // Then the backend's ad check (App.loadAd), which switches the ads on unless it
                    // answers 1. The app knows no address of its own (the backend sees the caller's);
                    // one and two are the values the parameters are named after.
                    app.loadAd("", 1, 2);
                }, error -> {
                    LogUtil.log("config fetch failed: " + error);
                    app.onConfigLoaded(null, 0);
                });
    }
}
