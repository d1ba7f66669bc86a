package com.gj.music;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Provides the OkHttp client builder with the app's timeouts (used through ProviderFactory). */
public class ClientModule {

    public OkHttpClient.Builder provideApiClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
    }
}
