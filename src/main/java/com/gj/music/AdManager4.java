/*
 * Loads, caches and shows Mobile Ads interstitial, rewarded, app-open and native ads through one
 * shared instance, keyed by ad unit id. Each full-screen kind keeps a map from id to ad, where a
 * present key with a null value marks a load in flight. While that marker is present, a second
 * load for the id is skipped; the marker is removed when the load fails, or replaced by the ad
 * when it succeeds. Callers load first, check readiness and then show, and showing removes the
 * cached ad so the next load fetches a fresh one. Native ads are pooled as AdEntry lists per id,
 * pruned by age and show count, lent out by pollNativeAd and handed back through keepNativeAd or
 * removeNativeAd.
 */
package com.gj.music;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdManager4 {
    /**
     * Process-wide instance created lazily by getInstance; every caller shares its maps, loader
     * and timestamps.
     */
    public static AdManager4 instance;
    /**
     * Maps ad unit id to the loaded ad; a key holding null means a load for that id has started
     * and not yet finished. rewardedAds and appOpenAds follow the same convention.
     */
    public Map interstitialAds;
    public Map rewardedAds;
    /**
     * Maps ad unit id to a List of AdEntry, each wrapping a NativeAd with its creation time;
     * hasNativeAd and loadNativeAds create the list on first use.
     */
    public Map nativeAds;
    public Map appOpenAds;
    public Map pendingAdsMap;
    public Map loadingMap;
    /**
     * Holds the callback of the most recent app-open load; each new loadAppOpen request replaces
     * it.
     */
    public AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;
    /**
     * Ids whose rewarded ad granted a reward during the current showing; onRewardEarned adds an
     * id, and showRewarded and its dismiss handler remove it.
     */
    public List rewardedShownList = new ArrayList();
    /**
     * The single native loader; a new one is built only when none exists or the previous one has
     * finished, so two native requests never overlap.
     */
    public AdLoader nativeAdLoader;
    /**
     * One timestamp shared by every interstitial id: set when a load starts and again when it
     * succeeds, and compared against one hour (3600000 ms) to judge freshness.
     */
    public long lastInterstitialLoadTime;
    public long lastNativeLoadTime;
    public long lastAppOpenLoadTime;
    public Context appContext;
    /**
     * Built once by ensureAdRequest and reused for interstitial, rewarded and app-open loads.
     */
    public AdRequest adRequest;
    public final int typeOne = 1;
    public final int typeTwo = 2;
    public final int typeThree = 3;
    public final int typeFour = 4;
    public final int typeFive = 5;
    public final int typeSix = 6;
    public final int typeSeven = 7;
    public BaseAdListener nullListener =new BaseAdListener(){};

    public AdManager4(Context context) {
        // Keeping the application context rather than the passed one means the long-lived
        // singleton does not hold an Activity alive.
        this.appContext = context.getApplicationContext();
        this.interstitialAds = new HashMap();
        this.rewardedAds = new HashMap();
        this.pendingAdsMap =new HashMap();
        this.loadingMap = new HashMap();
        this.nativeAds = new HashMap();
        this.appOpenAds = new HashMap();
        // The Audience Network SDK is initialized before Mobile Ads; Mobile Ads reports completion
        // asynchronously, and its callback only logs each adapter's status and latency.
        AudienceNetworkAds.initialize(context);
        // 调用初始化接口
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initstate) {
                //初始化完成回调
                Map<String, AdapterStatus> statusMap = initstate.getAdapterStatusMap();
                for (String adapter : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapter);
                    Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", adapter, status.getDescription(), status.getLatency()));
                }
            }
        });
        // Builds the shared request right away; each load method still calls ensureAdRequest in
        // case it is absent.
        this.ensureAdRequest();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static AdManager4 getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager4(context);
        }

        return instance;
    }


    /**
     * Reports true at once when the id is present and the shared timestamp is under an hour old,
     * which also covers a load still in flight (null entry); otherwise it starts a new load.
     * Example: a load started 30 minutes ago returns true without a request, while one from 61
     * minutes ago triggers a reload.
     */
    public void loadInterstitial(final String adId, final LoadCallback callback) {
        Log.e("jsdk","====load==3=");

        if (this.interstitialAds.containsKey(adId) && System.currentTimeMillis() - this.lastInterstitialLoadTime <= 3600000L) {

            callback.onLoaded(true);
        } else {
            Log.e("jsdk","====load==4=");
            this.ensureAdRequest();
            // Stamping the start time and inserting the null marker before the request makes a
            // repeat call within the hour return early instead of issuing a duplicate load.
            this.lastInterstitialLoadTime = System.currentTimeMillis();
            this.interstitialAds.put(adId, null);
            InterstitialAd.load(appContext, adId, adRequest, new InterstitialAdLoadCallback() {

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // Removing the marker lets the next loadInterstitial call retry; each known
                    // error code is logged and sent as an event before false is reported.
                    interstitialAds.remove(adId);
                    if (adError.getCode() == AdRequest.ERROR_CODE_INTERNAL_ERROR){
                        Log.e("jsdk","onAdFailedToLoad"+"从广告服务器收到无效响应");
                        AdsBridge.logEvent("加载大屏失败","从广告服务器收到无效响应");
                    }else if (adError.getCode() == AdRequest.ERROR_CODE_INVALID_REQUEST){
                        Log.e("jsdk","onAdFailedToLoad"+"广告单元ID不正确");
                        AdsBridge.logEvent("加载大屏失败","广告单元ID不正确");
                    }else if (adError.getCode() == AdRequest.ERROR_CODE_NETWORK_ERROR){
                        Log.e("jsdk","onAdFailedToLoad"+"由于网络错误");
                        AdsBridge.logEvent("加载大屏失败","由于网络错误");
                    }else if (adError.getCode() == AdRequest.ERROR_CODE_NO_FILL) {
                        Log.e("jsdk","onAdFailedToLoad"+"广告请求已成功，但由于缺少广告资源");
                        AdsBridge.logEvent("加载大屏失败","缺少广告资源");
                    }else {
                        Log.e("jsdk","onAdFailedToLoad"+"未知"+adError.getCode());
                        AdsBridge.logEvent("加载大屏失败","未知");
                    }
                    //发送事件
                    callback.onLoaded(false);
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // Replacing the null marker makes isInterstitialReady true, and the refreshed
                    // timestamp starts the one-hour window from the successful load.
                    interstitialAds.put(adId, interstitialAd);
                    AdsBridge.logEvent("ad_full","加载");
                    lastInterstitialLoadTime=System.currentTimeMillis();
                    callback.onLoaded(true);
                }
            });

        }
    }
    /**
     * Starts a load only when the id is absent. When an entry exists, whether loaded or still
     * pending, nothing happens and the callback is never called, so callers should check
     * isRewardedReady.
     */
    public void loadRewarded(final String adId, final LoadCallback callback) {
        if (!this.rewardedAds.containsKey(adId)) {
            this.ensureAdRequest();
            this.rewardedAds.put(adId, null);
            Log.e("jsdk","hasreward=========loadRewardedVideo====");

            RewardedAd.load(appContext, adId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull LoadAdError adError) {
                    Log.e("jsdk","hasreward=========onAdFailedToLoad====");

                    // Dropping the marker allows a later loadRewarded to retry.
                    rewardedAds.remove(adId);
                    callback.onLoaded(false);
                }

                @Override
                public void onAdLoaded(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull RewardedAd rewardedAd) {
                    Log.e("jsdk","hasreward=========onAdLoaded====");
                    rewardedAds.put(adId, rewardedAd);
                    callback.onLoaded(true);

                }
            });
        }
    }


    /**
     * Does nothing, and calls no callback, when no loaded ad exists for the id. The content
     * callback is attached before show() so every display event is caught.
     */
    public void showRewarded(final String adId, Activity activity, final ShowCallback showCallback) {
        if (this.rewardedAds.containsKey(adId) && this.rewardedAds.get(adId) != null) {
            ((RewardedAd)this.rewardedAds.get(adId)).setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // The unusable ad is discarded and the close is reported as unrewarded.
                    rewardedAds.remove(adId);
                    showCallback.onClosed(false);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Reports whether the reward was earned before the ad was closed
                    showCallback.onClosed(rewardedShownList.contains(adId));

                    rewardedShownList.remove(adId);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // A displayed ad cannot be shown again, so its entry is removed and a fresh
                    // loadRewarded can run for the id.
                    rewardedAds.remove(adId);
                }
            });
            // Clears any earlier reward flag so that onClosed reports only a reward earned
            // during this showing. onRewardEarned sets the flag and the dismiss handler reads it
            // and clears it again.
            this.rewardedShownList.remove(adId);
            ((RewardedAd)this.rewardedAds.get(adId)).show(activity, (rewardItem) -> {
                this.onRewardEarned(adId, rewardItem);
            });
        }
    }

    /**
     * Needs a loaded (non-null) ad and a shared load timestamp under one hour old; a pending entry
     * or a stale timestamp makes it false.
     */
    public boolean isInterstitialReady(String adId) {
        return this.interstitialAds.containsKey(adId) && this.interstitialAds.get(adId) != null && System.currentTimeMillis() - this.lastInterstitialLoadTime <= 3600000L;
    }

    public void showInterstitial(final String adId, Activity activity, final ShowCallback showCallback) {
        if (!this.isInterstitialReady(adId)) {
            // A missing or expired ad is reported through onClosed(false) alone, with no
            // onShown call.
            showCallback.onClosed(false);
        } else {
            ((InterstitialAd)this.interstitialAds.get(adId)).setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.e("jsdk","The ad was dismissed.");
                    // Dismissal always reports false, since an interstitial carries no reward.
                    showCallback.onClosed(false);


                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    Log.e("jsdk","The ad failed to show.");
                    interstitialAds.remove(adId);
                    // A failed show reports onShown(false) and no onClosed.
                    showCallback.onShown(false);

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // The shown ad is consumed; removing it lets the next loadInterstitial fetch a
                    // new one.
                    interstitialAds.remove(adId);
                    showCallback.onShown(true);


                    AdsBridge.logEvent("展示大屏","展示成功");
                    Log.e("jsdk","The ad was shown.");
                }
            });
            ((InterstitialAd)this.interstitialAds.get(adId)).show(activity);
        }
    }

    /**
     * Called once per native ad delivered by the loader; the id's list must already exist, which
     * loadNativeAds ensures. Each ad is stamped with its load time, and success is reported only
     * when the loader has stopped loading, so a request for several ads reports when the last one
     * arrives rather than on each.
     */
    public final void onNativeAdLoaded(String adId,final NativeAdCallback callback, NativeAd nativeAd) {
        this.lastNativeLoadTime = System.currentTimeMillis();
        List ads = (List)this.nativeAds.get(adId);
        ads.add(new AdEntry(this.lastNativeLoadTime, adId, nativeAd));
        this.nativeAds.put(adId, ads);
        if (!nativeAdLoader.isLoading()) {
            callback.onLoadResult(true);
        }

    }

    /**
     * Read by the dismiss handler in showRewarded to decide whether onClosed gets true.
     */
    public final void onRewardEarned(String adId, RewardItem rewardItem) {
        this.rewardedShownList.add(adId);
    }

    /**
     * Builds the shared request lazily; later calls keep the same object.
     */
    public final void ensureAdRequest() {
        if (this.adRequest == null) {
            this.adRequest = (new AdRequest.Builder()).build();
        }

    }

    /**
     * Creates an empty list for an unknown id and returns false. Otherwise it destroys and removes
     * entries older than one hour, then answers whether any remain. Example: entries aged 10 and
     * 70 minutes leave one entry, so the result is true.
     */
    public boolean hasNativeAd(String adId) {
        if (!this.nativeAds.containsKey(adId)) {
            this.nativeAds.put(adId, new ArrayList());
            return false;
        } else if (((List)this.nativeAds.get(adId)).size() == 0) {
            return false;
        } else {
            List ads = (List)this.nativeAds.get(adId);
            // An Iterator lets entries be removed during the traversal without a
            // ConcurrentModificationException.
            Iterator iterator = ads.iterator();

            while(iterator.hasNext()) {
                AdEntry ad =(AdEntry) iterator.next();
                if (System.currentTimeMillis() - ad.getCreateTime() > 3600000L) {
                    // destroy() releases the native ad's resources before the entry is dropped.
                    ad.getNativeAd().destroy();
                    iterator.remove();
                }
            }

            this.nativeAds.put(adId, ads);
            return ads.size() > 0;
        }
    }

    /**
     * Takes a random live entry out of the pool, or returns null when none is left after pruning.
     * The caller then holds the entry and hands it back through keepNativeAd or removeNativeAd.
     */
    public AdEntry pollNativeAd(String adId) {
        if (!this.hasNativeAd(adId)) {
            return null;
        } else {
            // Math.random() is below 1, so the index lies between 0 and size-1; with 3 entries,
            // 0.7 gives 2.1, truncated to 2.
            int index = (int)(Math.random() * (double)((List)this.nativeAds.get(adId)).size());
            AdEntry ad = (AdEntry) ((List)this.nativeAds.get(adId)).get(index);
            ((List)this.nativeAds.get(adId)).remove(ad);
            return ad;
        }
    }

    /**
     * Destroys the ad whether or not it is still pooled, so the entry must not be used afterwards.
     * The id's list must exist, since it is dereferenced without a null check.
     */
    public void removeNativeAd(String adId, AdEntry ad) {
        List ads = (List)this.nativeAds.get(adId);
        if (ads.contains(ad)) {
            ad.getNativeAd().destroy();
            ads.remove(ad);
        } else {
            ad.getNativeAd().destroy();
        }

    }

    /**
     * Returns a borrowed entry to the pool if it is under one hour old and its show count does not
     * exceed maxCount, and the contains check prevents a double entry; otherwise the ad is
     * destroyed. Example: with maxCount 2, an entry shown twice is kept and one shown three times
     * is destroyed.
     */
    public void keepNativeAd(String adId, AdEntry ad, int maxCount) {
        if (System.currentTimeMillis() - ad.getCreateTime() <= 3600000L && ad.getShowCount() <= maxCount) {
            List ads = (List)this.nativeAds.get(adId);
            if (!ads.contains(ad)) {
                ads.add(ad);
            }
        } else {
            this.removeNativeAd(adId, ad);
        }

    }


    /**
     * With useCover false, the ad is shown only if it is already loaded. With useCover true, a
     * full-screen cover view is laid over the window first and, if no ad is ready, a load is
     * started and one retry is made after two seconds. The decor view is cast to FrameLayout to
     * host the view.
     */
    public void showAppOpen(final String adId, View adView, Activity activity, final ShowCallback showCallback, boolean useCover) {
        if (!useCover) {
            if (this.isAppOpenReady(adId)) {
                if (adView != null) {

                    // The view is added full-screen (-1 is MATCH_PARENT for both sizes) only if it
                    // is not already attached.
                    if (adView.getParent() == null) {
                        ((FrameLayout)activity.getWindow().getDecorView()).addView(adView, new FrameLayout.LayoutParams(-1, -1));
                    }
                }

                final View anchor=adView;
                ((AppOpenAd)this.appOpenAds.get(adId)).setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Removing the used ad lets loadAppOpen fetch a new one, and the anchor
                        // view is detached so it does not stay on screen.
                        appOpenAds.remove(adId);
                        Log.e("jsdk","open======dis====");
                        showCallback.onClosed(false);
                        if (anchor!= null) {
                            if (anchor.getParent() != null) {
                                ((FrameLayout)anchor.getParent()).removeView(anchor);
                            }
                        }

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        appOpenAds.remove(adId);
                        showCallback.onClosed(false);
                        if (anchor!= null) {
                            if (anchor.getParent() != null) {
                                ((FrameLayout)anchor.getParent()).removeView(anchor);
                            }
                        }

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });


                ((AppOpenAd)this.appOpenAds.get(adId)).show(activity);
                // onShown(true) is reported right after show() is called, before the SDK confirms
                // display; a later display failure then reports onClosed(false).
                showCallback.onShown( true);
            } else {

                // Not ready: any attached view is removed and the show is reported as failed.
                if (adView != null) {
                    if (adView.getParent() != null) {
                        ((FrameLayout)adView.getParent()).removeView(adView);
                    }
                }

                showCallback.onShown(false);
            }
        } else {
            if (adView == null) {
                // White cover view shown while the ad is pending
                adView = new View(appContext);
                // -1 as an ARGB int is opaque white.
                adView.setBackgroundColor(-1);
            }

            final View anchor=adView;
            FrameLayout parent=(FrameLayout) anchor.getParent();
            // First pass: attach the cover. If no ad is ready, a load starts with no callback, and
            // showAppOpenDelayed re-enters this method after 2000 ms with the same, now attached,
            // view.
            if (parent == null) {
                ((FrameLayout)activity.getWindow().getDecorView()).addView(anchor, new FrameLayout.LayoutParams(-1, -1));
                if (!this.isAppOpenReady(adId)) {
                    // Start loading and retry once after two seconds
                    this.loadAppOpen(adId, null);
                    Handler handler = new Handler(activity.getMainLooper());
                    handler.postDelayed(() -> {
                        this.showAppOpenDelayed(activity, adId, anchor, showCallback);
                    }, 2000L);
                    return;
                }
            } else  if (!isAppOpenReady(adId)) {
                parent.removeView(anchor);
                showCallback.onShown( false);
                return;
            }


            if (this.isAppOpenReady(adId)) {
                ((AppOpenAd)this.appOpenAds.get(adId)).setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        appOpenAds.remove(adId);
                        showCallback.onClosed( false);
                        FrameLayout anchorParent =(FrameLayout) anchor.getParent();
                        if (anchorParent != null) {
                            anchorParent.removeView(anchor);
                        }

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        appOpenAds.remove(adId);
                        // A failed show reports onShown(false) and then onClosed(false).
                        showCallback.onShown( false);
                        showCallback.onClosed( false);

                        FrameLayout anchorParent = (FrameLayout)anchor.getParent();
                        if (anchorParent != null) {
                            anchorParent.removeView(anchor);
                        }

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // In cover mode, onShown(true) waits for the SDK to confirm display,
                        // unlike the non-cover path.
                        showCallback.onShown( true);
                    }
                });
                ((AppOpenAd)this.appOpenAds.get(adId)).show(activity);
            } else {
                this.appOpenAds.remove(adId);
                parent.removeView(anchor);
            }
        }

    }



    /**
     * Runs on the main looper from the delayed retry. If the activity is destroyed or finishing,
     * the cover is detached and the show is reported as failed instead of touching the dead
     * window.
     */
    public final void showAppOpenDelayed(Activity activity, String adId,View adView, ShowCallback showCallback) {

        if (!activity.isDestroyed() && !activity.isFinishing()) {
            this.showAppOpen(adId,adView, activity, showCallback, true);
        } else {
            FrameLayout parent=(FrameLayout) adView.getParent();
            if (parent!= null) {
                parent.removeView(adView);
            }

            showCallback.onShown( false);
        }

    }


    /**
     * A pending (null) entry counts as not ready.
     */
    public boolean isRewardedReady(String adId) {
        return this.rewardedAds.containsKey(adId) && this.rewardedAds.get(adId) != null;
    }

    public boolean isAppOpenReady(String adId) {
        return this.appOpenAds.containsKey(adId) && this.appOpenAds.get(adId) != null;
    }

    /**
     * Starts a load only when the id is absent, marking it with null until the SDK answers. When
     * an entry exists, the callback, if any, gets the current readiness, so a load still in flight
     * reports false. callback may be null, as in the cover retry of showAppOpen.
     */
    public void loadAppOpen(String adId, LoadCallback callback) {

        Log.e("jsdk","=====admob==loadopen==0=");
        if (!this.appOpenAds.containsKey(adId)) {

            Log.e("jsdk","=====admob==loadopen==1=");
            this.appOpenAds.put(adId, null);
            this.appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // Removing the marker allows a later call to retry.
                    appOpenAds.remove(adId);
                    Log.e("jsdk","=====admob==loadopen==fail=");

                    if (callback != null) {
                        callback.onLoaded(false);
                    }

                }

                @Override
                public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                    super.onAdLoaded(appOpenAd);
                    appOpenAds.put(adId, appOpenAd);

                    Log.e("jsdk","=====admob==loadopen==succ=");


                    // lastAppOpenLoadTime is recorded here, but isAppOpenReady does not consult
                    // it.
                    lastAppOpenLoadTime = System.currentTimeMillis();
                    if (callback != null) {
                        callback.onLoaded( true);
                    }

                }
            };
            this.ensureAdRequest();
            AppOpenAd.load(appContext, adId, adRequest,appOpenLoadCallback);
        } else {
            Log.e("jsdk","=====admob==loadopen==2=");
            if (callback != null) {
                callback.onLoaded(this.appOpenAds.get(adId) != null);
            }
        }

    }


        /**
         * Prunes the id's pool, then requests count more ads unless the single native loader is
         * still busy, in which case nothing happens and no callback fires. size holds the pool
         * size after pruning, so the failure handler can tell whether any ad arrived.
         */
        public void loadNativeAds(String adId, int count, boolean refresh, final NativeAdCallback callback) {
            if (!nativeAds.containsKey(adId)) {
                nativeAds.put(adId, new ArrayList());
            }

            List ads = (List) nativeAds.get(adId);
            Iterator iterator = ads.iterator();
            // Drop entries older than an hour or shown more than twice
            while (iterator.hasNext()) {
                AdEntry ad = (AdEntry) iterator.next();
                if (System.currentTimeMillis() - ad.getCreateTime() > 3600000L || ad.getShowCount() > 2) {
                    ad.getNativeAd().destroy();
                    iterator.remove();
                }
            }

            int size = ads.size();

            nativeAds.put(adId, ads);

            // onLoadStart fires only when a request is actually made.
            if (nativeAdLoader == null || !nativeAdLoader.isLoading()) {
                callback.onLoadStart();

                nativeAdLoader = new AdLoader.Builder(appContext, adId).forNativeAd(
                                (nativeAd) -> {
                                    onNativeAdLoaded(adId,callback, nativeAd);
                                }
                        )
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                // A click on any native ad from this loader passes priority 1 for
                                // "native" to AdsBridge.
                                AdsBridge.setAdPriority("native", 1);
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                // Reports only once the loader has finished, with true if the pool
                                // grew during the request. Example: with a pruned size of 2, if
                                // one ad arrives and another fails, the pool holds 3 and the
                                // result is true.
                                if (!nativeAdLoader.isLoading()) {
                                    List ads = (List) nativeAds.get(adId);

                                    callback.onLoadResult(size < ads.size());
                                }
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                                .build()).build();

                Bundle extras = new Bundle();
                extras.putBoolean("_emulatorLiveAds", true);

                AdRequest request = new AdRequest.Builder()
                        .build();
                // count is the number of native ads asked for in this single loadAds call; each
                // one arrives through onNativeAdLoaded.
                nativeAdLoader.loadAds(refresh ? new AdRequest.Builder().build() : request, count);
            }
        }

}
