/*
 * Request-handling chain contract. intercept receives a Chain and returns a Response. The Chain
 * exposes the current request, its connection and call, proceed to pass a request onward, and
 * methods returning a Chain with a changed connect, read or write timeout.
 */
package com.gj.music;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Request;
import okhttp3.Response;

public interface Interceptor {
    Response intercept(Chain chain);

    interface Chain {
        Request request();

        Response proceed(Request request);

        Connection connection();

        Call call();

        Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit);

        Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit);

        Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit);
    }
}
