package com.gj.music;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class WebCookieStore implements o000oo00ooo0 {
    @Override
    public List o0000oo(ei url) {
        // Always returns a new empty list.
        return new ArrayList<>();
    }

    // Stores the allowed cookies of matching hosts as one cookie header string
    @Override
    public void oooo0(ei url, List l) {
        String host = url.o0o0();
        // Hosts are matched by substring, so any host containing COOKIE_DOMAIN qualifies.
        if (host.contains(ApiConstants.COOKIE_DOMAIN)){
            List cookies = MusicApplication.getInstance().getConfig().getCookieNames();
            if (cookies == null){
                cookies = ApiConstants.DEFAULT_COOKIE_NAMES;
            }
            StringBuffer stringBuffer = new StringBuffer();
            // Each allowed cookie is appended in string form plus "; ", so the value ends with ";
            // ". With no match an empty string is stored, replacing any earlier value.
            for (o00oo00o0ooo0 cookie: (List<o00oo00o0ooo0>) l){
                for (String e: (List<String>) cookies){
                    if (TextUtils.equals(e, cookie.o0o0())){
                        stringBuffer.append(cookie);
                        stringBuffer.append("; ");
                    }
                }
            }
            Preferences.putString(MusicApplication.getInstance(), "WEB_COOKIE", stringBuffer.toString());
        }
    }
}
