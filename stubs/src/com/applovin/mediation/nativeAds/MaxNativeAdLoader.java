// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served on Maven Central):
// the native ad loader: loadAd(view) renders a placeholder ad into the view and reports it loaded.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StandInMaxAd;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        StandInMaxAd.post(() -> {
            view.render();
            MaxNativeAdListener l = listener;
            if (l != null) l.onNativeAdLoaded(view, new StandInMaxAd(adUnitId, MaxAdFormat.NATIVE, new MaxNativeAd()));
        });
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        listener = null;
    }
}
