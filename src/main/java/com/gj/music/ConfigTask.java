/*
 * Builds the network stack in a fixed chain: provideOkHttpClient, then provideRetrofit over that
 * client, then the two Retrofit interfaces, then OnlineMusicApi over HttpClient and
 * StreamingService over ApiClient. Each provide method makes new objects on every call and caches
 * nothing, so callers must keep the instances they receive. The client adds ServerInterceptor with
 * the server base URL and a WebCookieStore cookie jar; Retrofit maps calls to RxJava3 types.
 */
package com.gj.music;

import com.google.gson.Gson;


import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Network module of the app component: builds the OkHttp client, the Retrofit instance with the
 * converter factories, and the API interfaces. Every request goes to the server base URL, the one
 * setting: system property "music.server" (default http://localhost:8723/).
 */
public class ConfigTask {

    public static final String SERVER_PROPERTY = "music.server";
    public static final String DEFAULT_SERVER = "http://localhost:8723/";

    public final MusicApplication application;

    public ConfigTask(MusicApplication application) {
        this.application = application;
    }

    public static HttpUrl serverBaseUrl() {
        // Read on every call, so a change to the property only affects clients and Retrofit
        // instances built afterwards.
        String value = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        // Retrofit rejects a base URL whose path does not end in a slash, so a value ending in
        // :9000 becomes one ending in :9000/. A malformed value makes HttpUrl.get throw
        // IllegalArgumentException.
        if (!value.endsWith("/")) {
            value = value + "/";
        }
        return HttpUrl.get(value);
    }

    public OkHttpClient provideOkHttpClient() {
        // Starts from the builder that ProviderFactory yields over a new ClientModule, which is
        // where the timeouts are set.
        OkHttpClient.Builder builder = ProviderFactory.create(new ClientModule()).get();
        return builder.addInterceptor(new ServerInterceptor(serverBaseUrl()))
                .cookieJar(new WebCookieStore())
                .build();
    }

    /**
     * Converter factories that accept one result type each come first; GsonConverterFactory3
     * accepts every type and must stay last.
     */
    public Retrofit provideRetrofit(OkHttpClient client) {
        // One Gson instance is shared by every converter factory that takes one.
        Gson gson = new Gson();
        // Retrofit uses the first factory that returns a converter for a given type, which is why
        // the registration order below matters.
        return new Retrofit.Builder()
                .baseUrl(serverBaseUrl())
                .client(client)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(UrlDecodingProcessor.create(gson))
                .addConverterFactory(QQMusicConverterFactory.create(gson))
                .addConverterFactory(SearchMusicConverterFactory.create(gson))
                .addConverterFactory(SearchConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(GsonConverterFactory4.create(gson))
                .addConverterFactory(GsonConverterFactory5.create())
                .addConverterFactory(GsonConverterFactory6.create())
                .addConverterFactory(GsonConverterFactory7.create(gson))
                .addConverterFactory(HomePageConverterFactory.create(gson))
                .addConverterFactory(JsonConverterFactory.create(gson))
                .addConverterFactory(MusicJsonConverterFactory.create(gson))
                .addConverterFactory(PlaylistConverterFactory.create(gson))
                .addConverterFactory(RecommendNextConverterFactory.create(gson))
                .addConverterFactory(YoutubeConverterFactory.create(gson))
                .addConverterFactory(GsonIpEntityAdapterFactory.create(gson))
                .addConverterFactory(GsonConverterFactory3.create(gson))
                .build();
    }

    public HttpClient provideHttpClient(Retrofit retrofit) {
        // Retrofit builds a proxy implementing the interface's annotated methods against this
        // Retrofit's base URL and client.
        return retrofit.create(HttpClient.class);
    }

    public ApiClient provideApiClient(Retrofit retrofit) {
        return retrofit.create(ApiClient.class);
    }

    public OnlineMusicApi provideOnlineMusicApi(HttpClient httpClient) {
        return new OnlineMusicApi(httpClient);
    }

    public StreamingService provideStreamingService(ApiClient apiClient) {
        // Each call gives the new service its own new RequestBuilder.
        return new StreamingService(application, apiClient, new RequestBuilder());
    }
}
