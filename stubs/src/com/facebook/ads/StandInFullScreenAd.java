// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk, not served on Maven Central):
// shared base of the stand-in full-screen ads (not an SDK type): a load always succeeds; the ad
// stays loaded until shown. Callbacks are posted to the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

abstract class StandInFullScreenAd implements Ad {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    final String placementId;
    boolean loaded;
    boolean destroyed;

    StandInFullScreenAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    void load(AdListener listener) {
        MAIN.post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }
}
