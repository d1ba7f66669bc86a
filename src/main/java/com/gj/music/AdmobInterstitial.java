/*
 * Wraps a Google Mobile Ads interstitial in the shared base ad. Loading passes the base's slot
 * unit id and a request to InterstitialAd.load. Showing displays the held ad or reports an error.
 */
package com.gj.music;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdmobInterstitial extends com.gj.music.BaseAd implements com.gj.music.AdDisplay {

    public AdmobInterstitial(Context context, com.gj.music.AdFormat2 adFormat, com.gj.music.AdSlot adSlot, com.gj.music.AdConfig adConfig, com.gj.music.InterstitialAdListener2 interstitialAdListener) {
        super(context, adSlot, adFormat, adConfig);
        // The loader pairs the caller's listener with this ad, and its load callback is the one
        // handed to InterstitialAd.load below.
        loader = new com.gj.music.InterstitialAdLoader(interstitialAdListener, this);
    }


    @Override
    public void loadAd(AdRequest adRequest, com.gj.music.AdLoadCallback adLoadCallback) {
        InterstitialAd.load(context, slot.getAdUnitId(), adRequest,
                ((com.gj.music.InterstitialAdLoader) loader).getLoadCallback());
    }

    @Override
    public void show(Activity activity) {
        // When no ad is held, an error built from this slot goes to the error handler instead of
        // showing anything.
        if(ad != null) {
            ((InterstitialAd)ad).show(activity);
        } else {
            errorHandler.handleError(com.gj.music.AdErrors.create(this.slot));
        }
    }
}
