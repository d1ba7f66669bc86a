/*
 * Declares what an ad back end offers: loading rewarded, interstitial, banner and native ads,
 * setting consent, loading by placement id, and showing by placement. Results come back through
 * the listener and callback objects passed in.
 */
package com.gj.music;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import java.util.List;

public interface AdProvider {

    void show(Activity activity, String sign, String placementId);

    void loadRewarded(Context context, AdSlot adSlot, NativeListener callback);
    void loadInterstitial(Context context, AdSlot adSlot, InterstitialAdListener2 callback);
    void loadBanner(Context context, RelativeLayout bannerContainer, AdSlot adSlot, int width, int height, BannerListener callback);

    void setConsent(Context context, boolean personalized, LoadListener listener);


    void loadNative(Context context,
                    List slots,
                    LoadListener listener);

    void loadAd(Context context, String placementId, AdProviderCallback listener, LoadListener callback);
}
