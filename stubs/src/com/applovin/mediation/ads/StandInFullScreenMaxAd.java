// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served on Maven Central):
// shared base of the stand-in full-screen ads (not an SDK type): loadAd() always loads; showAd()
// reports displayed then hidden (a rewarded ad grants its reward in between).
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.StandInMaxAd;

abstract class StandInFullScreenMaxAd {
    final MaxAd ad;
    MaxAdListener listener;
    boolean ready;

    StandInFullScreenMaxAd(String adUnitId) {
        this.ad = new StandInMaxAd(adUnitId, null, null);
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        StandInMaxAd.post(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    void show() {
        if (!ready) return;
        ready = false;
        MaxAdListener l = listener;
        StandInMaxAd.post(() -> {
            if (l == null) return;
            l.onAdDisplayed(ad);
            onDisplayed(l);
            l.onAdHidden(ad);
        });
    }

    void onDisplayed(MaxAdListener l) {
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
