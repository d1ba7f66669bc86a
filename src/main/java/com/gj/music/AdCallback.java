package com.gj.music;

/**
 * Listener of the ad layer (AdManager2 / AdsBridge.addAdListener). Each chain of AdManager2 reports
 * through its own methods: native, interstitial, rewarded and app-open ("banner"), plus onAdEvent
 * for counted events ("full" ad activities, "native" clicks).
 */
public interface AdCallback {
    /** A native load walk ended: loaded is true when one entry loaded, false when all failed. */
    void onNativeLoaded(String slot, boolean loaded);

    void onNativeError(String slot);

    void onInterstitialLoaded(String slot);

    void onInterstitialShown(String slot, boolean shown);

    void onInterstitialClosed(String slot);

    void onRewardedLoaded(String slot);

    /** A rewarded ad closed; rewarded tells whether the user earned the reward. */
    void onRewardedClosed(String slot, boolean rewarded);

    /** An app-open load walk ended. */
    void onBannerLoaded(String slot, boolean loaded);

    /** A shown app-open ad closed. */
    void onBannerClosed(String slot);

    void onAdEvent(String slot, int count);
}
