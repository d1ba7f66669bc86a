package com.gj.music;

import java.util.concurrent.TimeUnit;

/**
 * The with*Timeout methods return a Chain, so settings can be chained onto one expression.
 */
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
