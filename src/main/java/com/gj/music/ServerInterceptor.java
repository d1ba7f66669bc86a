package com.gj.music;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request of the app's HTTP client to the one server base URL (see
 * ConfigTask.serverBaseUrl): scheme, host and port are replaced, path and query kept. The host
 * the code asked for travels in the X-Original-Host header.
 */
public class ServerInterceptor implements Interceptor {

    public final HttpUrl base;

    public ServerInterceptor(HttpUrl base) {
        this.base = base;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        if (url.host().equals(base.host()) && url.port() == base.port()) {
            return chain.proceed(request);
        }
        HttpUrl target = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return chain.proceed(request.newBuilder().url(target).header("X-Original-Host", url.host()).build());
    }
}
