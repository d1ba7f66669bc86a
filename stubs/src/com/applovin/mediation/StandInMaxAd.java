// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served on Maven Central):
// shared helper of the stand-in ads (not an SDK type): the loaded-ad value and main-thread posting.
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public final class StandInMaxAd implements MaxAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAdFormat format;
    private final MaxNativeAd nativeAd;

    public StandInMaxAd(String adUnitId, MaxAdFormat format, MaxNativeAd nativeAd) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.nativeAd = nativeAd;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }
}
