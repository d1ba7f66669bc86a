/*
 * Loads, caches and shows Audience Network interstitial and rewarded video ads, with one ad object
 * per placement ID. A load call fills interstitialAds or rewardedAds and reports back through a
 * LoadCallback2. A show call works only on an ad that is loaded and not invalidated, and it parks
 * its ShowCallback in pendingCallbacks under the placement ID. The close listener set up during
 * the load then drops the cached ad and fires that callback, so a placement must be loaded again
 * before it can be shown again.
 */
package com.gj.music;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudienceAdManager implements AudienceNetworkAds.InitListener {
    /**
     * Shared instance, created lazily by getInstance and null until the first call.
     */
    public static AudienceAdManager instance;
    public Context appContext;
    public Map interstitialAds = new HashMap();
    public Map rewardedAds = new HashMap();
    /**
     * Holds one ShowCallback per placement ID. A show call puts the entry and the close of that ad
     * removes it.
     */
    public Map pendingCallbacks = new HashMap();
    /**
     * Placement IDs whose rewarded video reported completion but has not yet closed. The close
     * handler reads this list to decide the reward flag.
     */
    public List rewardedPlacements = new ArrayList();
    /**
     * Set when an interstitial load starts and set again when the load succeeds.
     */
    public long lastInterstitialLoadTime;

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
    }

    public AudienceAdManager(Context context) {
        // Only the application context is kept, so this long-lived singleton and the ads it
        // creates do not hold on to the caller's Activity.
        this.appContext = context.getApplicationContext();
        // The SDK is initialized only once per process. onInitialized does nothing, so no step
        // here waits for initialization to finish.
        if (AudienceNetworkAds.isInitialized(context)) {
            return;
        }
        AudienceNetworkAds.buildInitSettings(context).withInitListener(this).initialize();
    }

    /**
     * Builds the instance on the first call. The context passed on any later call is ignored.
     */
    public static AudienceAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudienceAdManager(context);
        }
        return instance;
    }

    public void loadInterstitial(final String str, final LoadCallback2 loadCallback2) {
        // An ad that is already loaded and not invalidated is reported as a success at once, with
        // no new request.
        if (this.interstitialAds.containsKey(str) && ((InterstitialAd) this.interstitialAds.get(str)).isAdLoaded() && !((InterstitialAd) this.interstitialAds.get(str)).isAdInvalidated()) {
            loadCallback2.onResult(true);
            return;
        }
        this.lastInterstitialLoadTime = System.currentTimeMillis();
        // An existing instance is reused even if it has been invalidated. A new InterstitialAd is
        // created only when this placement has no entry.
        InterstitialAd interstitialAd = (InterstitialAd) this.interstitialAds.get(str);
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this.appContext, str);
        }
        this.interstitialAds.put(str, interstitialAd);
        // The listener captures the placement ID and the load callback, so each event is handled
        // for this placement.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Removing the ad makes isInterstitialReady false until the next load.
                AudienceAdManager.this.interstitialAds.remove(str);
                // The callback is found through the ad's own placement ID. It always gets
                // onClosed(false), because this path records no reward.
                ShowCallback showCallback = (ShowCallback) AudienceAdManager.this.pendingCallbacks.remove(ad.getPlacementId());
                if (showCallback != null) {
                    showCallback.onClosed(false);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failure is reported as false and logged with the SDK error code and message.
                loadCallback2.onResult(false);
                Log.e("jfyfb", adError.getErrorCode() + "========" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loadCallback2.onResult(true);
                AudienceAdManager.this.lastInterstitialLoadTime = System.currentTimeMillis();
                Log.e("jfyfb", "=======fb==full=loaded=");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        }).build());
        Log.e("jfyfb", "=====fb=开始load===");
    }

    public boolean isInterstitialReady(String str) {
        return this.interstitialAds.containsKey(str) && ((InterstitialAd) this.interstitialAds.get(str)).isAdLoaded() && !((InterstitialAd) this.interstitialAds.get(str)).isAdInvalidated();
    }

    public void showInterstitial(String str, ShowCallback showCallback) {
        if (!isInterstitialReady(str)) {
            showCallback.onClosed(false);
            return;
        }
        if (this.pendingCallbacks.containsKey(str)) {
            this.pendingCallbacks.remove(str);
        }
        // Any earlier callback for this placement is replaced, so only the latest caller is told
        // about the close.
        this.pendingCallbacks.put(str, showCallback);
        // onShown(true) is sent before show() is called.
        showCallback.onShown(true);
        ((InterstitialAd) this.interstitialAds.get(str)).show();
        // Stores the show time under the FULL_AD_TIME preference key through PrefsHelper.
        PrefsHelper.putLong(this.appContext, "FULL_AD_TIME", System.currentTimeMillis());
    }

    public void loadRewardedVideo(final String str, final LoadCallback2 loadCallback2) {
        if (this.rewardedAds.containsKey(str) && ((RewardedVideoAd) this.rewardedAds.get(str)).isAdLoaded() && !((RewardedVideoAd) this.rewardedAds.get(str)).isAdInvalidated()) {
            loadCallback2.onResult(true);
            return;
        }
        RewardedVideoAd rewardedVideoAd = (RewardedVideoAd) this.rewardedAds.get(str);
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd(this.appContext, str);
        } else if (rewardedVideoAd.isAdInvalidated()) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = new RewardedVideoAd(this.appContext, str);
        }
        this.rewardedAds.put(str, rewardedVideoAd);
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(new RewardedVideoAdListener() {
            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Marks the placement as completed so the close handler can grant the reward.
                AudienceAdManager.this.rewardedPlacements.add(str);
            }

            @Override
            public void onRewardedVideoClosed() {
                AudienceAdManager.this.rewardedAds.remove(str);
                ShowCallback showCallback = (ShowCallback) AudienceAdManager.this.pendingCallbacks.remove(str);
                if (showCallback != null) {
                    // The flag is true only if a completion event for this placement came before
                    // the close. For example, a video closed early gets onClosed(false).
                    showCallback.onClosed(AudienceAdManager.this.rewardedPlacements.contains(str));
                }
                // Removes one completion mark after the callback, so a completion does not carry
                // over to the next show of the same placement.
                AudienceAdManager.this.rewardedPlacements.remove(str);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loadCallback2.onResult(false);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loadCallback2.onResult(true);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        }).build());
    }

    public boolean isRewardedVideoReady(String str) {
        return this.rewardedAds.containsKey(str) && ((RewardedVideoAd) this.rewardedAds.get(str)).isAdLoaded() && !((RewardedVideoAd) this.rewardedAds.get(str)).isAdInvalidated();
    }

    public void showRewardedVideo(String str, ShowCallback showCallback) {
        // A placement that is not ready gets onClosed(false) at once. This method never calls
        // onShown, on either path.
        if (!isRewardedVideoReady(str)) {
            showCallback.onClosed(false);
            return;
        }
        if (this.pendingCallbacks.containsKey(str)) {
            this.pendingCallbacks.remove(str);
        }
        this.pendingCallbacks.put(str, showCallback);
        ((RewardedVideoAd) this.rewardedAds.get(str)).show();
    }
}
