/*
 * Bridges the ads SDK's interstitial callbacks to an InterstitialAdListener2. loadCallback reports
 * a failed load with its code and text; on success it attaches fullScreenCallback to the ad, hands
 * the ad to adCallback and signals the inherited loadListener if one is set. fullScreenCallback
 * then forwards click, dismiss, show-failure, impression and show events.
 */
package com.gj.music;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdLoader extends AdLoaderBase {

    public final InterstitialAdListener2 listener;

    public final AdmobInterstitial adCallback;

    public InterstitialAdLoader(InterstitialAdListener2 listener, AdmobInterstitial adCallback) {
        this.listener = listener;
        this.adCallback = adCallback;
    }

    /**
     * Field initializers run before the constructor body, but these callbacks read listener and
     * adCallback only when the SDK invokes them, after construction has finished.
     */
    public final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            super.onAdFailedToLoad(adError);
            InterstitialAdLoader.this.listener.onAdFailedToLoad(adError.getCode(), adError.toString());
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            // listener.onAdLoaded runs before the ad gets its content callback and is stored in
            // adCallback, while loadListener is told last.
            super.onAdLoaded(interstitialAd);
            InterstitialAdLoader.this.listener.onAdLoaded();
            // fullScreenCallback is declared below, but it is read only here, after construction,
            // so it is set by this point.
            interstitialAd.setFullScreenContentCallback(InterstitialAdLoader.this.fullScreenCallback);
            InterstitialAdLoader.this.adCallback.setInterstitialAd(interstitialAd);
            AdLoadListener callback = InterstitialAdLoader.this.loadListener;
            if (callback != null) {
                callback.onAdLoaded();
            }
        }
    };

    public InterstitialAdLoadCallback getLoadCallback() {
        return this.loadCallback;
    }

    public final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            InterstitialAdLoader.this.listener.onAdClicked();
        }

        // Dismissal is reported as onAdClosed, and showing full-screen content is reported below
        // as onAdOpened.
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            InterstitialAdLoader.this.listener.onAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            InterstitialAdLoader.this.listener.onAdFailedToShow(adError.getCode(), adError.toString());
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            InterstitialAdLoader.this.listener.onAdImpression();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            InterstitialAdLoader.this.listener.onAdOpened();
        }
    };
}
