package com.gj.music;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Map;

/**
 * The app's static ad and billing facade over AdsBridge, called by App and the screens. Placement
 * keys name the game-core slot lists: app-open, interstitial, rewarded and native. Ads stay
 * disabled (AdMob slots skipped) until setAdsEnabled(true), which App calls when the backend's ad
 * check answers other than 1. Every call does nothing, or answers false / null, before init.
 */
public final class AdManager3 {
    /** Remote config key of the game-core JSON (slot and product lists). */
    public static final String CONFIG_KEY = "jsondata";
    public static final String SLOT_OPEN = "open";
    public static final String SLOT_INTER = "inter";
    public static final String SLOT_REWARD = "reward";
    public static final String SLOT_NATIVE = "native";

    static boolean adsEnabled;

    private AdManager3() {
    }

    /**
     * Builds the ad, billing, remote config and update managers, then applies the current ad
     * switch. The AppLovin SDK key and the privacy link are not part of this build.
     */
    public static void init(Context context) {
        AdsBridge.init(context, "", CONFIG_KEY, "");
        AdsBridge.setDebugMode(!adsEnabled);
    }

    public static void setAdsEnabled(boolean enabled) {
        adsEnabled = enabled;
        AdsBridge.setDebugMode(!enabled);
    }

    // ==================== App-open ====================

    public static void loadAppOpenAd() {
        AdsBridge.closeAd(SLOT_OPEN);
    }

    /** Whether an app-open ad is loaded. */
    public static boolean hasOpenAd() {
        return AdsBridge.isAdShowing(SLOT_OPEN);
    }

    /**
     * Shows the app-open ad. With useCover false it shows a loaded ad now, over view if given;
     * with useCover true view (or a white cover) is put over the window, a load starts and the ad
     * is shown once after two seconds if it loaded by then.
     */
    public static void showBanner(ViewGroup view, boolean useCover) {
        AdsBridge.bindAdView(SLOT_OPEN, view, useCover);
    }

    // ==================== Interstitial ====================

    /** Loads an interstitial unless one is loaded. */
    public static void loadInterstitial(Context context) {
        AdsBridge.showAd(SLOT_INTER, null);
    }

    /** Loads an interstitial unless one is loaded (interstitial timer). */
    public static void loadInterstitialNow() {
        AdsBridge.showAd(SLOT_INTER, null);
    }

    /** Shows a loaded interstitial, or starts loading one when none is loaded. */
    public static void loadInterstitialAd(boolean useFlag) {
        if (AdsBridge.isAdLoaded(SLOT_INTER, useFlag)) {
            AdsBridge.showAd(SLOT_INTER);
        } else {
            AdsBridge.showAd(SLOT_INTER, null);
        }
    }

    /** Whether playing a song may also open the player screen: ads are on and an interstitial is loaded. */
    public static boolean canOpenPlay() {
        return adsEnabled && AdsBridge.isAdLoaded(SLOT_INTER, false);
    }

    // ==================== Rewarded ====================

    public static void preloadReward() {
        AdsBridge.destroyAd(SLOT_REWARD);
    }

    /** Set while showRewardAd waits for the rewarded ad it started loading. */
    static boolean rewardWanted;

    /** Shows the rewarded ad that showRewardAd asked for once it has loaded. */
    static final AdCallback showWhenLoaded = new AdCallback() {
        @Override public void onRewardedLoaded(String slot) {
            if (rewardWanted && SLOT_REWARD.equals(slot)) {
                rewardWanted = false;
                AdsBridge.setAdFlag(SLOT_REWARD, true);
            }
        }
        @Override public void onNativeLoaded(String slot, boolean loaded) { }
        @Override public void onNativeError(String slot) { }
        @Override public void onInterstitialLoaded(String slot) { }
        @Override public void onInterstitialShown(String slot, boolean shown) { }
        @Override public void onInterstitialClosed(String slot) { }
        @Override public void onRewardedClosed(String slot, boolean rewarded) { }
        @Override public void onBannerLoaded(String slot, boolean loaded) { }
        @Override public void onBannerClosed(String slot) { }
        @Override public void onAdEvent(String slot, int count) { }
    };

    /**
     * Shows the first loaded rewarded ad and loads the next one after it closes; with none loaded
     * (only the download service preloads one), the one this starts loading is shown once loaded.
     * The outcome reaches ad listeners through AdCallback.onRewardedClosed(slot, rewarded).
     */
    public static void showRewardAd() {
        rewardWanted = !AdsBridge.isAdEnabled(SLOT_REWARD);
        AdsBridge.addAdListener(showWhenLoaded);
        AdsBridge.setAdFlag(SLOT_REWARD, true);
    }

    // ==================== Consent, update, config, analytics ====================

    public static void showConsentForm(Activity activity) {
        AdsBridge.onActivityDestroy(activity);
    }

    /** Starts an immediate in-app update when the store offers one. */
    public static void showAdWithListener(AppCompatActivity activity, ActivityResultLauncher<IntentSenderRequest> launcher) {
        AdsBridge.initFirebase(activity, launcher);
    }

    public static boolean getConfigBoolean(String key) {
        FirebaseRemoteConfig config = AdsBridge.getRemoteConfig();
        return config != null && config.getBoolean(key);
    }

    public static void trackEvent(String name, String label) {
        AdsBridge.logEvent(name, label);
    }

    // ==================== Billing ====================

    /** VIP means the store holds an acknowledged purchase of one of the products. */
    public static boolean isVipValid() {
        Map purchases = AdsBridge.getPermissionMap();
        return purchases != null && !purchases.isEmpty();
    }

    public static void addPayListener(PayCallback listener) {
        AdsBridge.addPermissionListener(listener);
    }

    public static void removePayListener(PayCallback listener) {
        AdsBridge.removePermissionListener(listener);
    }

    /** Starts the purchase of product slot 1, 2 or 3; the result reaches the pay listeners. */
    public static void launchPurchaseFlow(Activity activity, int slotId) {
        AdsBridge.requestPermissions(activity, slotId);
    }

    /** Formatted price of a product slot; "" while unknown, null before init. */
    public static String getSkuName(int slotId) {
        return AdsBridge.getPermissionString(slotId);
    }

    /** Asks the store for owned purchases again; restored ones reach the pay listeners as successes. */
    public static void restorePurchases() {
        if (AdsBridge.permissionManager != null) AdsBridge.permissionManager.queryExistingPurchases();
    }
}
