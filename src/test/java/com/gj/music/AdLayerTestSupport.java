/*
 * Clears the static instances of the ad, billing, config and update managers, then re-runs
 * AdManager3.init on the current Robolectric application, so each test sees a layer built for its
 * own app. Events turns each AdCallback call into a string of event, slot and optional flag, which
 * tests compare as exact lists or search with contains.
 */
package com.gj.music;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.BillingTestHelper;

import java.util.ArrayList;
import java.util.List;

/** Fresh ad/billing singletons for each test, and a listener that records ad events. */
public final class AdLayerTestSupport {
    private AdLayerTestSupport() {
    }

    /**
     * Every static reference is nulled before init, so init builds fresh objects instead of
     * reusing an earlier test's.
     */
    public static void resetAndInit() {
        AdsBridge.appContext = null;
        AdsBridge.nativeAdsManager = null;
        AdsBridge.permissionManager = null;
        AdsBridge.gameCoreManager = null;
        AdsBridge.firebaseManager = null;
        AdsBridge.remoteConfigManager = null;
        AdManager2.instance = null;
        AdManager4.instance = null;
        AdManager.instance = null;
        AudienceAdManager.instance = null;
        UnityAdsManager.instance = null;
        BillingManager.instance = null;
        GameCoreManager.instance = null;
        RemoteConfigManager.instance = null;
        AppUpdateChecker.instance = null;
        // Ads start switched off; tests turn them on with setAdsEnabled or through the ad check.
        AdManager3.adsEnabled = false;
        // Resets the billing helper before init, so the new layer starts with the helper in its
        // default state.
        BillingTestHelper.reset();
        AdManager3.init(RuntimeEnvironment.getApplication());
        // Runs the work init posted to the main looper before the test registers listeners or
        // starts loads.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records "event:slot[:flag]" for every AdCallback event. */
    static final class Events implements AdCallback {
        final List<String> log = new ArrayList<>();

        @Override public void onNativeLoaded(String slot, boolean loaded) { log.add("nativeLoaded:" + slot + ":" + loaded); }
        @Override public void onNativeError(String slot) { log.add("nativeError:" + slot); }
        @Override public void onInterstitialLoaded(String slot) { log.add("interLoaded:" + slot); }
        @Override public void onInterstitialShown(String slot, boolean shown) { log.add("interShown:" + slot + ":" + shown); }
        @Override public void onInterstitialClosed(String slot) { log.add("interClosed:" + slot); }
        @Override public void onRewardedLoaded(String slot) { log.add("rewardLoaded:" + slot); }
        @Override public void onRewardedClosed(String slot, boolean rewarded) { log.add("rewardClosed:" + slot + ":" + rewarded); }
        /**
         * Banner callbacks are logged as "open", since the layer reports the app-open ad through
         * them.
         */
        @Override public void onBannerLoaded(String slot, boolean loaded) { log.add("openLoaded:" + slot + ":" + loaded); }
        @Override public void onBannerClosed(String slot) { log.add("openClosed:" + slot); }
        @Override public void onAdEvent(String slot, int count) { log.add("event:" + slot + ":" + count); }
    }
}
