// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served on Maven Central):
// a banner / MREC view: a plain placeholder frame that "loads" at once.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.StandInMaxAd;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInMaxAd.post(() -> {
            MaxAdViewAdListener l = listener;
            if (l != null) l.onAdLoaded(new StandInMaxAd(adUnitId, format, null));
        });
    }

    public void setExtraParameter(String key, String value) {
    }

    public void stopAutoRefresh() {
    }

    public void destroy() {
        listener = null;
    }
}
