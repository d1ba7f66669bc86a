/*
 * An OkHttp cookie jar that sends no cookies with requests. For hosts containing the cookie
 * domain, it saves the response cookies whose names are allowed into preferences under WEB_COOKIE.
 */
package com.gj.music;

import android.text.TextUtils;

import com.gj.mu.ApiConstants;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.List;

public class WebCookieStore implements CookieJar {
    /**
     * Requests never get cookies from this jar; each call returns a new empty list.
     */
    @Override
    public List loadForRequest(HttpUrl url) {
        return new ArrayList<>();
    }

    // Stores the allowed cookies of matching hosts as one cookie header string
    @Override
    public void saveFromResponse(HttpUrl url, List l) {
        String host = url.host();
        // contains matches any host whose name includes the domain text, subdomains included.
        if (host.contains(ApiConstants.COOKIE_DOMAIN)){
            List cookies = MusicApplication.getInstance().getConfig().getCookieNames();
            if (cookies == null){
                cookies = ApiConstants.DEFAULT_COOKIE_NAMES;
            }
            StringBuffer stringBuffer = new StringBuffer();
            for (Cookie cookie: (List<Cookie>) l){
                for (String e: (List<String>) cookies){
                    if (TextUtils.equals(e, cookie.name())){
                        // Appending a Cookie uses its toString, which includes attributes such as
                        // path and expiry, not just name=value.
                        stringBuffer.append(cookie);
                        stringBuffer.append("; ");
                    }
                }
            }
            // Each save overwrites the whole value, so only the latest matching response's cookies
            // remain; a response with no allowed cookies stores an empty string.
            PrefsHelper.putString(MusicApplication.getInstance(), "WEB_COOKIE", stringBuffer.toString());
        }
    }
}
