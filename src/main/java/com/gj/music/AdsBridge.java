/*
 * Static facade that holds one shared instance each of the game core, update checker, remote
 * config, ad and billing managers, and forwards calls to them. init must run first: it stores the
 * application context and fills every manager field. It hands the ad and billing managers the
 * empty callbacks, so callers attach their own listeners through the add methods. Until init runs,
 * most methods return at once, getters return null and checks return false. The fields are public
 * and static, so every class sees the same managers and may replace them.
 */
package com.gj.music;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.appcompat.app.AppCompatActivity;

import com.gamecore.android.h;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Map;

public abstract class AdsBridge {
    /**
     * Application context from the last init call; null before init.
     */
    public static Context appContext;
    public static AdManager2 nativeAdsManager;
    public static BillingManager permissionManager;
    public static GameCoreManager gameCoreManager;
    public static AppUpdateChecker firebaseManager;
    public static RemoteConfigManager remoteConfigManager;

    /**
     * No-op listener handed to AdManager2 in init; each callback ignores its event.
     */
    public static AdCallback emptyAdCallback = new AdCallback() {
        @Override public void onNativeLoaded(String slot, boolean preload) {}
        @Override public void onBannerLoaded(String slot, boolean preload) {}
        @Override public void onInterstitialShown(String slot, boolean preload) {}
        @Override public void onNativeError(String slot) {}
        @Override public void onInterstitialClosed(String slot) {}
        @Override public void onRewardedLoaded(String slot) {}
        @Override public void onInterstitialLoaded(String slot) {}
        @Override public void onRewardedClosed(String slot, boolean result) {}
        @Override public void onBannerClosed(String slot) {}
        @Override public void onAdEvent(String slot, int nativeResult) {}
    };

    /**
     * No-op listener handed to BillingManager in init; onPayResult returns false for every result.
     */
    public static PayCallback emptyPayCallback = new PayCallback() {
        @Override
        public boolean onPayResult(boolean finished, int flow, boolean wasDowngrade, String orderId, String upgradeSlot, String upgradePurchase, int purchaseState, long purchaseTime) {
            return false;
        }

        @Override
        public void onSetupFinished() {}
    };

    // ==================== Initialization ====================
    /**
     * Initialize all managers
     *
     * @param context Context whose application context is kept
     */
    public static void init(Context context,
                            String appId,
                            String firebaseConfigKey,
                            String privacyLink)
    {
        // Only the application context goes into the static field, while the managers below still
        // receive the context as passed.
        appContext = context.getApplicationContext();

        gameCoreManager = GameCoreManager.getInstance(context, firebaseConfigKey, privacyLink);
        // The update checker gets null as its second argument here.
        firebaseManager = AppUpdateChecker.getInstance(context, null);
        remoteConfigManager = RemoteConfigManager.getInstance(context);
        nativeAdsManager = AdManager2.getInstance(context, appId, emptyAdCallback);
        permissionManager = BillingManager.getInstance(context, emptyPayCallback);
    }

    /**
     * Returns null until init has created the game core manager.
     */
    public static h getGameCore() {
        return gameCoreManager == null ? null : gameCoreManager.getGameCore();
    }
    public static FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfigManager == null ? null : remoteConfigManager.getRemoteConfig();
    }

    public static void removePermissionListener(PayCallback listener) {
        if(null != permissionManager)
            permissionManager.removeListener(listener);
    }

    /**
     * Same rule as addAdListener: a call before init registers nothing.
     */
    public static void addPermissionListener(PayCallback listener) {
        if(null != permissionManager)
            permissionManager.addListener(listener);
    }

    /**
     * Forwards all four values unchanged to purchaseWithUpgrade; before init the call is dropped
     * with no error and no callback.
     */
    public static void handlePermissionResult(Activity activity, int requestCode, String permissionId, int resultCode) {
        if(permissionManager == null)
            return;
        permissionManager.purchaseWithUpgrade(activity, requestCode, permissionId, resultCode);
    }

    public static void requestPermissions(Activity activity, int requestCode) {
        if(permissionManager == null)
            return;
        permissionManager.purchase(activity, requestCode);
    }

    /**
     * Raw Map from getPurchases, or null before init.
     */
    public static Map getPermissionMap() {
        return permissionManager == null ? null : permissionManager.getPurchases();
    }

    public static String getPermissionString(int permissionType) {
        return permissionManager == null ? null : permissionManager.getFormattedPrice2(permissionType);
    }

    /**
     * Hands the activity and launcher to checkAndStartUpdate; does nothing before init.
     */
    public static void initFirebase(AppCompatActivity activity, ActivityResultLauncher<IntentSenderRequest> listener) {
        if(firebaseManager == null)
            return;
        firebaseManager.checkAndStartUpdate(activity, listener);
    }


    // ==================== Event Tracking ====================

    public static void logEvent(String name, String item) {
        // Events logged before init are dropped, not queued.
        if(remoteConfigManager != null)
            remoteConfigManager.logEvent2(name, item);
    }
    // ==================== Ad Management ====================

    /**
     * Check if ad is enabled
     */
    public static boolean isAdEnabled(String adSlot) {
        // Passes true as the default flag, so it gives the same answer as isFeatureEnabled(adSlot,
        // true).
        return nativeAdsManager == null ? false : nativeAdsManager.isAdShowing(adSlot, true);
    }

    /**
     * Load ad unless one is already available
     */
    public static void loadAd(String slotId, int adFormatId, boolean forceRefresh) {
        if (nativeAdsManager == null) return;
        // A load starts only when the slot has no available ad, so forceRefresh set to true still
        // does not reload a slot that already holds one; the flag is only passed through.
        if (!nativeAdsManager.hasAvailableAd(slotId))
            nativeAdsManager.loadBannerSlot(slotId, adFormatId, forceRefresh);
    }
    /**
     * useFlag goes straight to canShowAd; showAd(slot, callback) always uses true for it.
     */
    public static boolean isAdLoaded(String adSlot, boolean useFlag) {
        return nativeAdsManager == null ? false : nativeAdsManager.canShowAd(adSlot, useFlag);
    }
    public static boolean isAdShowing(String slotId) {
        return nativeAdsManager == null ? false : nativeAdsManager.isBannerReady(slotId);
    }

    public static void showAd(String adSlot, LoadCallback2 callback) {
        if (nativeAdsManager == null) return;
        // If canShowAd reports the slot as not ready, loading starts and the callback goes to the
        // manager; if it is ready, a non-null callback gets true at once.
        if (!nativeAdsManager.canShowAd(adSlot, true)) {
            nativeAdsManager.loadAdWithCallback(adSlot, callback);
        } else if (callback != null) {
            callback.onResult(true);
        }
    }

    public static void loadAdWithCallback(
            String adSlot,
            AdEntry callback) {
        if (nativeAdsManager == null) return;
        // The third argument is always 2 from this entry point.
        nativeAdsManager.applyNativeAd(
                adSlot,
                callback,
                2);
    }

    /**
     * Bind view to load ads
     */
    public static void bindAdView(String adSlot,
                                           View containerView,
                                           boolean showAd
    ) {
        if(nativeAdsManager == null) return;
        nativeAdsManager.showBannerAd(adSlot, containerView, showAd);
    }
    /**
     * Show ad
     */
    public static void showAd(String adSlot) {
        if(nativeAdsManager == null) return;
        // Passes false as the second argument, while the readiness checks above pass true.
        nativeAdsManager.showAdInternal(adSlot, false);
    }

    public static void resetAds() {
        if(nativeAdsManager == null) return;
        nativeAdsManager.reloadConfigs();
    }

    public static void addAdListener(AdCallback listener) {
        if(nativeAdsManager == null) return;
        // Listeners added before init are dropped, so register them after init.
        nativeAdsManager.addListener(listener);
    }

    public static void removeAdListener(AdCallback listener) {
        if(nativeAdsManager == null) return;
        nativeAdsManager.removeListener(listener);
    }

    public static void setAdFlag(String slotId, boolean flag) {
        if (nativeAdsManager == null) return;
        nativeAdsManager.showAdQuietly(slotId, flag);
    }
    public static void setDebugMode(boolean debug) {
        if(nativeAdsManager == null) return;
        nativeAdsManager.setAdsDisabled(debug);
    }
    public static void setAdPriority(String slotId, int priority) {
        if (nativeAdsManager == null) return;
        nativeAdsManager.notifyAdEvent(slotId, priority);
    }


    public static AdEntry getAdListener(String slotId) {
        return nativeAdsManager == null ? null : nativeAdsManager.getNativeAd(slotId);
    }

    /**
     * Before init this returns false, not default_value.
     */
    public static boolean isFeatureEnabled(String forFlag, boolean default_value) {
        if(nativeAdsManager == null) return false;
        return nativeAdsManager.isAdShowing(forFlag, default_value);
    }

    public static void closeAd(String slotId) {
        if(nativeAdsManager == null) return;
        nativeAdsManager.preloadAd(slotId);
    }

    /**
     * The resume and pause hooks are empty; only the destroy hook reaches the ad manager.
     */
    public static void onActivityResume(Activity activity) {
    }
    public static void onActivityPause(Activity activity) {
    }
    public static void onActivityDestroy(Activity activity) {
        if(nativeAdsManager == null) return;
        // The destroyed activity is forwarded to requestConsent.
        nativeAdsManager.requestConsent(activity);
    }
    public static void destroyAd(String slotId) {
        if(nativeAdsManager == null) return;
        nativeAdsManager.loadAd(slotId);
    }
    /**
     * Check if ad is ready
     */
    public static boolean isAdReady(String adSlot) {
        // Same test loadAd uses to skip loading, so true here means an immediate loadAd call would
        // not start a load.
        return nativeAdsManager == null ? false : nativeAdsManager.hasAvailableAd(adSlot);
    }
}
