/*
 * Wraps the AppLovin MAX SDK behind a shared static instance that loads and shows app-open,
 * interstitial and rewarded ads and keeps a pool of native and MREC ads. Full-screen ads live in
 * one map per format, keyed by ad unit id. A load call puts the ad in its map. The matching show
 * call swaps in a listener that reports through ShowCallback and drops the entry once the ad
 * closes or fails to display, so each show needs a new load before it. Native and MREC ads are
 * kept in adCache as lists of AdEntry: loadAds adds entries, takeRandomAd hands one out after
 * hasCachedAd prunes old or overused ones, and recycleAd or destroyEntry takes it back.
 */
package com.gj.music;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdManager {

    /**
     * Set once by getInstance; the constructor is public, so code that calls it directly gets a
     * separate instance.
     */
    public static AdManager instance;

    /**
     * Application context taken from whatever context the constructor receives, so the long-lived
     * manager holds no Activity.
     */
    public Context appContext;
    /**
     * Unit id to MaxInterstitialAd. An entry exists from the start of a load until the load fails,
     * or until a show ends in a close or a display failure.
     */
    public Map interstitialAds;
    /**
     * Unit id to MaxAppOpenAd, with the same entry lifetime as interstitialAds.
     */
    public Map appOpenAds;
    /**
     * Unit id to MaxRewardedAd. showRewarded removes the entry when the ad closes but does not
     * destroy the ad object.
     */
    public   Map  rewardedAds;


   /**
    * Unit id to a List of AdEntry: type 1 entries hold a native ad and its loader, type 2 entries
    * hold an MREC MaxAdView. hasCachedAd and loadAds create the list, and recycleAd and
    * destroyEntry read it as if it already exists.
    */
   public Map adCache;
    public Map pendingLoaders;

    public List pendingKeys = new ArrayList();
    /**
     * Unit ids whose current rewarded show has fired onUserRewarded; showRewarded clears the id
     * before showing and reads it when the ad is hidden.
     */
    public List rewardGrantedKeys = new ArrayList();

    /**
     * True while a loadAds request is in flight; a single flag is shared by all unit ids and by
     * both native and MREC loads.
     */
    public boolean loading;
    /**
     * Millisecond time of the last successful loadAds result; the same value becomes the new
     * entry's create time.
     */
    public long lastLoadTime;

    // 构造与单例
    public AdManager(Context context, String sdkKey) {
        appContext = context.getApplicationContext();
        init(sdkKey);
    }

    /**
     * Creates the shared instance on first use; later calls return it and ignore both arguments,
     * so the SDK key from the first call is the one that counts.
     */
    public static AdManager getInstance(Context context, String sdkKey) {
        if (instance == null) instance = new AdManager(context, sdkKey);
        return instance;
    }

    /**
     * Every load and show method reads these maps without null checks, so they must exist before
     * any of those methods is called. Muting is set before initialize is called, and the empty
     * initialization callback gives callers no signal when the SDK is ready.
     */
    public final void init(String sdkKey) {
        interstitialAds = new HashMap();
        appOpenAds = new HashMap();
        rewardedAds = new HashMap();
        pendingLoaders = new HashMap();
        adCache = new HashMap();

        AppLovinSdkInitializationConfiguration initConfig =
                AppLovinSdkInitializationConfiguration.builder(sdkKey, appContext.getApplicationContext())
                        .setMediationProvider("max")
                        .build();
        AppLovinSdk.getInstance(appContext.getApplicationContext()).getSettings().setMuted(true);
        AppLovinSdk.getInstance(appContext.getApplicationContext())
                .initialize(initConfig, configuration -> {});
    }

    // Show appOpen
    public void showAppOpen(String unitId, Activity activity, ShowCallback callback) {

        // Callback contract: onClosed(false) comes at once when nothing is ready. Otherwise
        // onShown(true) comes right after showAd, and onClosed(false) comes later when the ad is
        // closed.
        if (!isAppOpenReady(unitId)) {
            callback.onClosed(false);
            return;
        }

        // isAppOpenReady has just confirmed that the entry exists, so this lookup is not null.
        MaxAppOpenAd appOpenAd = (MaxAppOpenAd) appOpenAds.get(unitId);
        // Replaces the listener that loadAppOpen installed, so the load callback receives no
        // further events after this point.
        appOpenAd.setListener(new MaxAdListener() {


            @Override
            public void onAdLoaded(MaxAd ad ) {


            }

            @Override
            public void onAdDisplayed(MaxAd ad ) {

            }

            @Override
            public void onAdHidden(MaxAd ad ) {
                // A close removes and destroys the ad, so the next show needs a fresh loadAppOpen.
                callback.onClosed(false);
                appOpenAds.remove(unitId);
                appOpenAd.destroy();
                Log.e("jsdk", "=====applovin=showopen=close=");
            }

            @Override
            public void onAdClicked(MaxAd ad ) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error ) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad , MaxError error ) {
                // A display failure ends the show the same way as a close, so the caller still
                // receives onClosed(false).
                callback.onClosed(false);
                appOpenAds.remove(unitId);
                appOpenAd.destroy();
            }
        });
        appOpenAd.showAd();
        callback.onShown(true);
    }

    /**
     * Returns false both when no load was started for the unit and when a started load has not
     * produced a ready ad yet.
     */
    public boolean isAppOpenReady(String unitId) {
        if (appOpenAds.containsKey(unitId)) {
            MaxAppOpenAd ad = (MaxAppOpenAd) appOpenAds.get(unitId);
            return ad.isReady();
        }
        return false;
    }

    // Load appOpen
    public void loadAppOpen(String unitId, LoadCallback2 callback) {
        // An entry here means a load was started earlier and has not failed, because a failed load
        // removes its entry.
        if (appOpenAds.containsKey(unitId)) {
            MaxAppOpenAd cachedAd = (MaxAppOpenAd) appOpenAds.get(unitId);
            if (cachedAd.isReady()) {
                // A ready ad reports success at once without loading again.
                callback.onResult(true);
            } else {
                // When the ad is not ready, no new loadAd is issued: this listener waits on the
                // load already running and takes over from the previous caller, whose callback is
                // no longer called.
                cachedAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        callback.onResult(true);
                        Log.e("jsdk", "=====applovin=loadopen=success=");
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        Log.e("jsdk", "=====applovin=loadopen=faild=");
                        // Removing the failed entry sends the next loadAppOpen call down the
                        // fresh-ad path instead of waiting on this ad.
                        appOpenAds.remove(unitId);
                        callback.onResult(false);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        // A display failure seen by this listener starts a new load on the same ad
                        // object.
                        cachedAd.loadAd();
                    }
                });
            }
            return;
        }

        // Fresh path: the ad is created with the application context, and its entry is stored
        // right after loading starts.
        MaxAppOpenAd appOpenAd = new MaxAppOpenAd(unitId, appContext);
        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.e("jsdk", "=====applovin=loadopen=succ=");
                callback.onResult(true);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e("jsdk", "=====applovin=loadopen=faild=");
                appOpenAds.remove(unitId);
                callback.onResult(false);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                appOpenAd.loadAd();
            }
        });
        Log.e("jsdk", "=====applovin=loadopen=start=");
        appOpenAd.loadAd();
        // This entry is what later calls to loadAppOpen, isAppOpenReady and showAppOpen look up.
        appOpenAds.put(unitId, appOpenAd);
    }



    // Show rewarded
    public void showRewarded(String unitId, Activity activity, ShowCallback callback) {
        // Same early exit as showAppOpen: with no ready ad the caller gets onClosed(false) and
        // never gets onShown.
        if (!isRewardedReady(unitId)) {
            callback.onClosed(false);
            return;
        }

        MaxRewardedAd ad = (MaxRewardedAd) rewardedAds.get(unitId);
        // Clears any flag left by an earlier show of this unit, so a reward counts only for the
        // current show.
        rewardGrantedKeys.remove(unitId);
        ad.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            // When the ad closes, the caller gets true only if onUserRewarded fired during this
            // show; a user who closes before earning the reward gets onClosed(false).
            @Override
            public void onAdHidden(MaxAd ad) {
                //关闭
                callback.onClosed(rewardGrantedKeys.contains(unitId));
                rewardGrantedKeys.remove(unitId);
                rewardedAds.remove(unitId);

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure never grants a reward, so it reports false and clears the same
                // state as a close.
                callback.onClosed(false);
                rewardGrantedKeys.remove(unitId);
                rewardedAds.remove(unitId);
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // Only records the grant; the result reaches the caller later, in onAdHidden.
                rewardGrantedKeys.add(unitId);
            }
        });
        // onShown(true) is sent right after showAd returns, before any display event arrives.
        ad.showAd(activity);
        callback.onShown(true);
    }





    // Ad new loads
    public void loadInterstitial(String unitId, Activity activity, LoadCallback2 callback) {
        // Same three-way flow as loadAppOpen: a ready cached ad, a cached ad still loading, or a
        // new ad.
        if (interstitialAds.containsKey(unitId)) {
            MaxInterstitialAd cachedAd = (MaxInterstitialAd) interstitialAds.get(unitId);
            if (cachedAd.isReady()) {
                callback.onResult(true);
                return;
            }
            // Takes over the in-flight load's events without calling loadAd again, so only the
            // latest caller's callback is notified.
            cachedAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    callback.onResult(true);
                    Log.e("jsdk", "=====applovin=loadFull=success=");
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    Log.e("jsdk", "=====applovin=loadFull=faild=");
                    // Dropping the failed entry lets the next loadInterstitial call start a fresh
                    // load.
                    interstitialAds.remove(unitId);
                    callback.onResult(false);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    cachedAd.loadAd();
                }


            });

            return;
        }

        // Built with the activity's application context rather than the activity itself.
        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(unitId, activity.getApplicationContext());
        interstitialAd.setListener(new MaxAdListener() {

            @Override
            public void onAdLoaded(MaxAd ad) {
                callback.onResult(true);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                interstitialAds.remove(unitId);
                callback.onResult(false);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure during loading starts another load on the same ad object.
                interstitialAd.loadAd();
            }

        });
        Log.e("jsdk", "=====applovin=loadFull=start=");

            interstitialAd.loadAd();
        // Stored after loading starts; while the entry is present, later loadInterstitial calls
        // take the cached path.
        interstitialAds.put(unitId, interstitialAd);
    }

    public boolean isInterstitialReady(String unitId) {
        if (interstitialAds.containsKey(unitId)) {
            MaxInterstitialAd ad = (MaxInterstitialAd) interstitialAds.get(unitId);
            return ad.isReady();
        }
        return false;
    }

    // Show interstitial
    public void showInterstitial(String unitId, Activity activity, ShowCallback callback) {
        if (!isInterstitialReady(unitId)) {
            callback.onClosed(false);
            return;
        }

        // Swaps in a show listener that removes and destroys the ad after a close or a display
        // failure, so each loaded interstitial is shown at most once.
        MaxInterstitialAd interstitialAd = (MaxInterstitialAd) interstitialAds.get(unitId);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                callback.onClosed(false);
                interstitialAds.remove(unitId);
                interstitialAd.destroy();
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                callback.onClosed(false);
                interstitialAds.remove(unitId);
                interstitialAd.destroy();
            }
        });

        interstitialAd.showAd(activity);
        callback.onShown(true);

    }



    // Ad cache helper
    public boolean hasCachedAd(String unitId) {
        // The first call for a unit creates its empty list and returns false, so recycleAd and
        // destroyEntry later find a list for that unit.
        if (!adCache.containsKey(unitId)) {
            adCache.put(unitId, new ArrayList());
            return false;
        }

        if (((List) adCache.get(unitId)).size() == 0) return false;

        List list = (List) adCache.get(unitId);
        // Entries are removed through the iterator because removing through the list during the
        // loop would throw ConcurrentModificationException.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AdEntry entry = (AdEntry) it.next();
            // destroy if expired or used too many times
            if (System.currentTimeMillis() - entry.getCreateTime() <= 1000L * 60L * 60L &&
                    entry.getShowCount() <= 2) {
                // An entry is kept when it is at most one hour old (3,600,000 ms) and has a show
                // count of at most 2. For example, an entry 30 minutes old with a show count of 2
                // stays, while one 61 minutes old or with a show count of 3 is destroyed.
                continue;
            }
            //destroy
            if (entry.getType() == 2) {
                // For MREC entries, auto refresh is stopped before the view is destroyed, the same
                // sequence that loadAds uses.
                entry.getAdView().setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                entry.getAdView().stopAutoRefresh();
                entry.getAdView().destroy();
            } else if (entry.getType() == 1) {
                // For native entries, the loaded ad is destroyed through its own loader, and then
                // the loader itself.
                entry.getLoader().destroy(entry.getAd());
                entry.getLoader().destroy();
            }
            // Removes the entry from the list object that is already stored in adCache, so the put
            // below stores the same list.
            it.remove();
        }

        adCache.put(unitId, list);
        return list.size() > 0;
    }

    /**
     * Hands out one cached entry chosen at random, or null when none is left after pruning.
     * Math.random() is in [0,1), so the index runs from 0 to size-1: with 3 entries and a draw of
     * 0.7, the index is (int) 2.1 = 2. The entry leaves the cache, so the caller holds it until it
     * is passed to recycleAd or destroyEntry.
     */
    public AdEntry takeRandomAd(String unitId) {
        if (!hasCachedAd(unitId)) return null;
        int idx = (int) (Math.random() * ((List) adCache.get(unitId)).size());
        AdEntry ad = (AdEntry) ((List) adCache.get(unitId)).get(idx);
        ((List) adCache.get(unitId)).remove(ad);
        return ad;
    }

    /**
     * Takes back an entry that was handed out: it detaches the entry's view, stops MREC auto
     * refresh, and then either destroys the entry or returns it to the unit's list.
     */
    public void recycleAd(String unitId, AdEntry entry, int maxShowCount) {
        if (entry.getType() == 2) {
            // mrec
            FrameLayout canstr = (FrameLayout) entry.getAdView().getParent();
            // An Android view can have only one parent, so detaching it lets the next show add it
            // to another container. The parent is cast to FrameLayout.
            if (canstr != null) canstr.removeView(entry.getAdView());
            entry.getAdView().setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            entry.getAdView().stopAutoRefresh();
        } else if (entry.getType() == 1) {
            // native
            FrameLayout canstr = (FrameLayout) entry.getNativeAdView().getParent();
            if (canstr != null) canstr.removeView(entry.getNativeAdView());
        }

        // Uses the same one-hour age limit as hasCachedAd, but the show limit comes from the
        // caller. With maxShowCount 2, a count of 2 is returned to the list and a count of 3 is
        // destroyed.
        if (System.currentTimeMillis() - entry.getCreateTime() > 1000L * 60L * 60L || entry.getShowCount() > maxShowCount) {
            destroyEntry(unitId, entry);
        } else {
            List list = (List) adCache.get(unitId);
            // The contains check stops an entry from being listed twice.
            if (!list.contains(entry)) list.add(entry);
        }
    }

    /**
     * Frees the entry's SDK objects and removes the entry from the unit's list if it is there. A
     * list for unitId must already exist, because the list is read before any check.
     */
    public void destroyEntry(String unitId, AdEntry entry) {
        List list = (List) adCache.get(unitId);
        if (entry.getType() == 2) {
            entry.getAdView().destroy();
        } else if (entry.getType() == 1) {
            entry.getLoader().destroy(entry.getAd());
            entry.getLoader().destroy();
        }
        if (list.contains(entry)) list.remove(entry);
    }

    /**
     * Starts one asynchronous load and reports the outcome through nativeAdCallback. With mrec
     * true it loads an MREC view; otherwise it loads one native ad. On success a new AdEntry is
     * appended to the unit's list.
     */
    public void loadAds(String adUnitId, int size, boolean mrec, boolean thisIsPreloadAds, NativeAdCallback nativeAdCallback) {
        if (!adCache.containsKey(adUnitId)) {
            adCache.put(adUnitId, new ArrayList());
        }

        //mrec
        if (mrec) {
            // Before loading, applies the same one-hour and two-show limits that hasCachedAd uses.
            List list = (List) adCache.get(adUnitId);

            //check mrec
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                AdEntry entry = (AdEntry) iterator.next();
                //valid
                if (System.currentTimeMillis() - entry.getCreateTime() <= 1000L * 60L * 60L &&
                        entry.getShowCount() <= 2) {
                    continue;
                }
                if (entry.getType() == 2) {
                    entry.getAdView().setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                    entry.getAdView().stopAutoRefresh();
                    entry.getAdView().destroy();
                }
                iterator.remove();
            }

            // Each call builds a new MaxAdView, and on success that view itself becomes the cached
            // entry.
            MaxAdView adView = new MaxAdView(adUnitId, MaxAdFormat.MREC, appContext);
            adView.setListener(new MaxAdViewAdListener() {

                @Override
                public void onAdLoaded(MaxAd ad ) {
                    loading = false;
                    // With the listener cleared, later loads on this view, such as auto refresh,
                    // add no more entries and do not call the callback again.
                    adView.setListener(null);
                    Log.e("jsdk", "===applovin=mrec==loadsuccess=");
                    lastLoadTime = System.currentTimeMillis();
                    List list2 = (List) adCache.get(adUnitId);

                    int widthDpi = adView.getWidth();
                    int heightDpi = adView.getHeight();

                    // The entry's create time is the load time, which starts its one-hour limit.
                    list2.add(new AdEntry(lastLoadTime, adUnitId, 2, adView));
                    adCache.put(adUnitId, list2);
                    nativeAdCallback.onLoadResult(true);
                }

                @Override
                public void onAdDisplayed(MaxAd ad ) {

                }

                @Override
                public void onAdHidden(MaxAd ad ) {

                }

                @Override
                public void onAdClicked(MaxAd ad ) {

                }

                @Override
                public void onAdLoadFailed(String failedUnitId, MaxError error ) {
                    Log.e("jsdk", "===applovin=mrec==loadfailed=");
                    loading = false;
                    nativeAdCallback.onLoadResult(false);
                   adView.setListener(null);
                   // The failed view is destroyed and nothing is cached.
                   adView.destroy();


                }

                @Override
                public void onAdCollapsed(MaxAd ad ) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad , MaxError error ) {

                    // A display failure starts another load on the same view.
                    adView.loadAd();


                }

                @Override
                public void onAdExpanded(MaxAd ad ) {

                }
            });


            // Set before loadAd and cleared in both onAdLoaded and onAdLoadFailed.
            loading = true;

            // dpToPx scales by screen density, so 360 by 250 dp becomes 720 by 500 px at density
            // 2.0. The view is centered through FrameLayout params, which matches the FrameLayout
            // parent that recycleAd expects.
            int widthPx = AppLovinSdkUtils.dpToPx(appContext, 360);
            int heightPx = AppLovinSdkUtils.dpToPx(appContext, 250);
            FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(widthPx, heightPx);
            adViewLayoutParams.gravity = Gravity.CENTER;
            adView.setLayoutParams(adViewLayoutParams);

            adView.loadAd();
            return;
        }

        //native
        List list = (List) adCache.get(adUnitId);
        // Native pruning checks age only, not show count.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            AdEntry entry = (AdEntry) iterator.next();
            if (System.currentTimeMillis() - entry.getCreateTime() > 1000L * 60L * 60L) {
                if (entry.getType() == 1) {
                    entry.getLoader().destroy(entry.getAd());
                    entry.getLoader().destroy();
                }
                iterator.remove();
            }
        }

        // Kept so that a failure can still report true when the list has grown since this point.
        int originalSize = list.size(); // 加载前的缓存数量
        adCache.put(adUnitId, list);
        loading = true;
        // onLoadStart is called only on the native path, not for MREC loads.
        nativeAdCallback.onLoadStart();

        // A new loader is created for each request. On success it is stored in the entry, because
        // the ad is later destroyed through the loader that loaded it.
        MaxNativeAdLoader loader = new MaxNativeAdLoader(adUnitId, appContext);
        loader.setRevenueListener(ad -> {});
        loader.setNativeAdListener(new MaxNativeAdListener() {

            @Override
            public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {
                super.onNativeAdLoaded(maxNativeAdView, ad);
                lastLoadTime = System.currentTimeMillis();
                List list2 = (List) adCache.get(adUnitId);

                // The entry keeps the ad, the view it was rendered into, and its loader.
                list2.add(new AdEntry(lastLoadTime, adUnitId, 1, ad, maxNativeAdView, loader));
                adCache.put(adUnitId, list2);
                loading = false;
                nativeAdCallback.onLoadResult(true);
            }

            @Override
            public void onNativeAdLoadFailed(String failedUnitId, MaxError error) {
                super.onNativeAdLoadFailed(failedUnitId, error);

                loading = false;
                List list2 = (List) adCache.get(adUnitId);

                // Reports whether the cache grew despite this failure. For example, if
                // originalSize is 1 and another load has appended an entry, the size is 2 and the
                // result is true; if the size is still 1, the result is false.
                nativeAdCallback.onLoadResult(originalSize < list2.size());
                // The loader is destroyed only on failure; on success it stays with its entry.
                loader.destroy();
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                super.onNativeAdClicked(ad);
                AdsBridge.setAdPriority("native",1);
            }
        });
        // Maps the native layout's view ids so that the SDK can fill the title, body, icon, media,
        // options and call-to-action views.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(AdLayouts.nativeAdLayout)
                .setTitleTextViewId(AdViewIds.titleText)
                .setBodyTextViewId(AdViewIds.bodyText)
                .setIconImageViewId(AdViewIds.iconImage)
                .setMediaContentViewGroupId(AdViewIds.mediaContainer)
                .setOptionsContentViewGroupId(AdViewIds.optionsContainer)
                .setCallToActionButtonId(AdViewIds.ctaButton)
                .build();


        MaxNativeAdView nativeAdView = new MaxNativeAdView(binder, appContext);
        // The view passed here is the one the ad is rendered into; it comes back as
        // maxNativeAdView in onNativeAdLoaded.
        loader.loadAd(nativeAdView);
    }


    // Ad loads
    public void loadRewardedAd(String adUnitId, Activity activity, LoadCallback2 loadCallback2) {
        // Same three-way flow as loadAppOpen and loadInterstitial.
        if (rewardedAds.containsKey(adUnitId)) {
            MaxRewardedAd cachedAd = (MaxRewardedAd) rewardedAds.get(adUnitId);
            if (cachedAd.isReady()) {
                loadCallback2.onResult(true);
            } else {
                // The ad is not ready, so this listener takes over the load already in progress
                // without calling loadAd again.
                cachedAd.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        Log.e("jsdk", "=====applovin=loadreward=success=");

                        loadCallback2.onResult(true);
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String failedUnitId, MaxError error) {
                        Log.e("jsdk", "=====applovin=loadreward=faild=");
                        // Removing the failed entry lets the next call create a fresh ad.
                        rewardedAds.remove(adUnitId);
                        loadCallback2.onResult(false);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                        cachedAd.loadAd();
                    }

                    // Nothing is recorded here; rewards are tracked only by the listener that
                    // showRewarded installs.
                    @Override
                    public void onUserRewarded(MaxAd ad, MaxReward reward) {

                    }
                });

            }
            return;
        }
        MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity.getApplicationContext());
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.e("jsdk", "=====applovin=loadreward=success=");
                loadCallback2.onResult(true);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String failedUnitId, MaxError error) {
                Log.e("jsdk", "=====applovin=loadreward=faild=");
                rewardedAds.remove(adUnitId);
                loadCallback2.onResult(false);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                rewardedAd.loadAd();
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {

            }


        });
        rewardedAd.loadAd();
        // Stored after loading starts; while present, the entry sends later calls to the cached
        // path.
        rewardedAds.put(adUnitId,rewardedAd);

    }



    /**
     * Returns false when no load was started for the unit or when its ad is not ready yet.
     */
    public boolean isRewardedReady(String unitId) {
        if (rewardedAds.containsKey(unitId)) {
            MaxRewardedAd ad = (MaxRewardedAd) rewardedAds.get(unitId);
            return ad.isReady();
        }
        return false;
    }

}
