/*
 * Routes ad requests for named placements across four ad managers, trying each placement's
 * configured slots in list order and passing results on to every registered AdCallback. A slot's
 * type picks the manager: 0 goes to interstitialManager, 1 to rewardManager, 2 to appOpenManager
 * and 4 to nativeManager, and type 3 is never sent to any of them. Load walks are asynchronous: a
 * walk stores its iterator per placement key and issues one load. On a failed result it recurses
 * to the next slot until one succeeds or the list runs out, and then it drops the stored iterator.
 * Show walks build a fresh iterator on every call and stop at the first ready slot. The singleton
 * also tracks the foreground activity that hosts full-screen ads, counts AdActivity starts, and
 * drives the consent prompt.
 */
package com.gj.music;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.gamecore.android.AdConfig;
import com.gamecore.android.AdSlot;
import com.google.android.gms.ads.AdActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Meant to be built once through getInstance. The constructor hooks both the process lifecycle and
 * the activity lifecycle, so each extra instance registers another set of those callbacks.
 */
public class AdManager2 implements AdLifecycleHost {

    /**
     * Set by the first getInstance call. Later getInstance calls return it unchanged and ignore
     * their arguments.
     */
    public static AdManager2 instance;

    /**
     * Application context taken in the constructor, so the manager keeps no activity alive through
     * it. It is also cast to Application to register activity callbacks.
     */
    public Context appContext;
    /**
     * The activity most recently created or started, by the lifecycle callbacks. Show and load
     * calls use it as their host activity.
     */
    public Activity currentActivity;
    /**
     * The AdActivity that started while none was tracked. It is cleared when any AdActivity is
     * destroyed.
     */
    public Activity adActivity;

    /**
     * Counts AdActivity starts seen while adActivity was already set. It is reported as a "full"
     * event and reset to zero when an AdActivity is destroyed.
     */
    public int pendingFullCount;
    /**
     * Read only by the type-0 branches of the walks. While true, a type-0 slot is skipped as if it
     * were not ready. Each step reads the field fresh, so a walk already in progress sees a change
     * at its next step.
     */
    public boolean adsDisabled;

    /**
     * Each manager comes from its own getInstance in the constructor. The slot type decides which
     * of the four receives a unit id.
     */
    public AdManager4 interstitialManager;
    public AudienceAdManager rewardManager;
    public UnityAdsManager appOpenManager;
    public AdManager nativeManager;
    /**
     * The slot last taken by the preloadAd walk (loadNextSlot). A resumed walk re-requests this
     * slot instead of advancing. One field serves all keys, so it holds whichever slot any such
     * walk took last.
     */
    public AdSlot bannerSlot;
    /**
     * The slot last taken by the loadAd walk (loadNextAppOpen). A resumed walk re-requests it. It
     * is shared across all keys.
     */
    public AdSlot pendingSlot;
    /**
     * The slot last taken by the loadBannerSlot walk (showInterstitialNext). loadBannerSlot also
     * checks it for null before resuming. It is shared across all keys.
     */
    public AdSlot currentSlot;
    /**
     * The slot last taken by the loadAdWithCallback walk (loadSlot). A resumed walk re-requests
     * it. It is shared across all keys.
     */
    public AdSlot loadingSlot;
    /** 注意：slotGroups 的 List 顺序 = 返回广告的优先级顺序（第一个优先） */
    public Map slotGroups = new HashMap<>();
    /**
     * Callbacks may add or remove listeners while being notified (the splash removes its own when
     * the app-open ad closes), so the list is copied on write instead of throwing
     * ConcurrentModificationException.
     */
    public List<AdCallback> listeners = new CopyOnWriteArrayList<>();
    public Map idleMap = new HashMap();
    /**
     * Iterators of the loadAdWithCallback walks, keyed by placement. A key is present while its
     * walk is running and is removed on success or once the list is used up.
     */
    public Map loadingIterators = new HashMap();
    /**
     * Iterators of the loadAd walks, with the same life cycle as loadingIterators.
     */
    public Map readyIterators = new HashMap();
    public Map shownMap = new HashMap();
    /**
     * Iterators of the loadBannerSlot walks. A key stays stored after an onError result, so the
     * next call resumes that walk.
     */
    public Map activeIterators = new HashMap();
    /**
     * Iterators of the preloadAd walks, removed on success or once the list is used up.
     */
    public Map fallbackIterators = new HashMap();
    /**
     * Null until requestConsent runs. It is stored before the update request because both the
     * success callback and loadConsentForm read it from this field.
     */
    public ConsentInformation consentInformation;

    /**
     * Relays the outcomes of the loadBannerSlot walk. info runs when the list is used up and
     * becomes onNativeLoaded(id, false). warning runs on success and becomes onNativeLoaded(id,
     * true). error becomes onNativeError.
     */
    public MessageSink adListener = new MessageSink() {
        public void info(String id) {
            for (AdCallback cb : listeners) {
                cb.onNativeLoaded(id, false);
            }
        }
    
        public void warning(String id) {
            for (AdCallback cb : listeners) {
                cb.onNativeLoaded(id, true);
            }
        }
    
        public void error(String id) {
            for (AdCallback cb : listeners) {
                cb.onNativeError(id);
            }
        }
    };
    /**
     * Relays the loadAdWithCallback walk and the ads shown by showAdInternal. onLoadFailed does
     * nothing, so when that walk runs out of slots, only the LoadCallback2, if one was given,
     * hears about it.
     */
    public BannerEventListener bannerListener = new BannerEventListener() {
        public void onLoadFailed(String slotKey) {}
    
        public void onLoaded(String slotKey) {
            for (AdCallback cb : listeners) {
                cb.onInterstitialLoaded(slotKey);
            }
        }
    
        public void onClosed(String slotKey) {
            for (AdCallback cb : listeners) {
                cb.onInterstitialClosed(slotKey);
            }
        }
    
        public void onShown(String slotKey, boolean flag) {
            for (AdCallback cb : listeners) {
                cb.onInterstitialShown(slotKey, flag);
            }
        }
    };
    public BaseAdListener interstitialListener = new BaseAdListener(){
        // NOOP
    };
    public RewardEventListener rewardListener = new RewardEventListener(){
        // NOOP
    };
    public AppOpenEventListener appOpenListener = new AppOpenEventListener(){
        // NOOP
    };
    /**
     * Receives the results of the loadAd walk. Success becomes onRewardedLoaded for each listener.
     * Failure is dropped, so listeners get nothing when every slot fails.
     */
    public LoadEventListener loadListener = new LoadEventListener() {
        public void onLoadFailed(String configId) {
        }
    
        public void onLoaded(String configId) {
            for (AdCallback cb : listeners) {
                cb.onRewardedLoaded(configId);
            }
        }
    };
    /**
     * When an ad shown by showAdQuietly closes, it calls onRewardedClosed on every listener,
     * passing on the flag that came with the close.
     */
    public ResultCallback2 showListener = new ResultCallback2() {
        public void onClosed(String slotKey, boolean flag) {
            for (AdCallback cb : listeners) {
                cb.onRewardedClosed(slotKey, flag);
            }
        }
    };

    /**
     * Snapshots the configured placements into slotGroups first, so the walks have lists to read.
     * If two configs share a key, put keeps the later one. Lifecycle hooks, managers and the first
     * listener follow.
     */
    public AdManager2(Context context, String nativeKey, AdCallback callback) {
        this.appContext = context.getApplicationContext();
        List<AdConfig> configs = AdsBridge.getGameCore().getAdConfigs();
        for (AdConfig cfg : configs) {
            slotGroups.put(cfg.getKey(), cfg.getSlots());
        }
        // Registers this object with the whole process's lifecycle rather than with any single
        // activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        ((Application) this.appContext).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    // Records every new activity as the host, so shows that happen before onStart
                    // still have an activity.
                    public void onActivityCreated(Activity act, Bundle bundle) {
                        currentActivity = act;
                    }
                    // Worked example: the first AdActivity start sets adActivity and zeroes the
                    // count. Two more AdActivity starts before it is destroyed raise
                    // pendingFullCount to 2. These can be other AdActivity instances or the
                    // tracked one being restarted.
                    public void onActivityStarted(Activity act) {
                        currentActivity = act;
                        if (act instanceof AdActivity) {
                            if (adActivity == null) {
                                adActivity = act;
                                pendingFullCount = 0;
                            } else {
                                pendingFullCount++;
                            }
                        }
                    }
                    public void onActivityResumed(Activity act) {}
                    public void onActivityPaused(Activity act) {}
                    public void onActivityStopped(Activity act) {}
                    public void onActivitySaveInstanceState(Activity act, Bundle bundle) {}
                    // Any destroyed AdActivity clears the tracking. With the count at 2 from the
                    // example, it emits notifyAdEvent("full", 2) and then resets the count. A
                    // count of zero emits nothing.
                    public void onActivityDestroyed(Activity act) {
                        if (act instanceof AdActivity) {
                            adActivity = null;
                            if (pendingFullCount > 0) {
                                notifyAdEvent("full", pendingFullCount);
                                pendingFullCount = 0;
                            }
                        }
                    }
                });
        this.interstitialManager = AdManager4.getInstance(context);
        this.rewardManager = AudienceAdManager.getInstance(context);
        this.appOpenManager = UnityAdsManager.getInstance(context);
        this.nativeManager = AdManager.getInstance(context, nativeKey);
        // The first callback is added without addListener's null and duplicate checks, so the
        // caller must pass a non-null callback.
        listeners.add(callback);
    }

    /**
     * The nativeKey and callback are used only on the first call. To add listeners later, use
     * addListener.
     */
    public static AdManager2 getInstance(Context context, String nativeKey, AdCallback callback) {
        if (instance == null) {
            instance = new AdManager2(context, nativeKey, callback);
        }
        return instance;
    }

    // ── 公共入口 ─────────────────────────────────────────────────────────────

    /**
     * 静默预加载：按 slotGroups 顺序依次 preload，直到有一个加载成功为止
     */
    public void loadAd(String slotKey) {
        // Unknown keys are ignored here and in every other public entry point except
        // applyNativeAd.
        if (!slotGroups.containsKey(slotKey)) return;
        // If a slot is already ready by the loadNextAd checks, no load starts.
        if (isAdShowing(slotKey, true)) return;
        List slots = (List) slotGroups.get(slotKey);
        // First call for a key: starts a new walk from the first slot. If a walk is still stored,
        // it resumes with loading=true, which re-requests pendingSlot rather than taking a new
        // slot.
        if (!readyIterators.containsKey(slotKey)) {
            Iterator it = slots.iterator();
            readyIterators.put(slotKey, it);
            loadNextAppOpen(slotKey, it, false);
        } else {
            loadNextAppOpen(slotKey, (Iterator) readyIterators.get(slotKey), true);
        }
    }

    /**
     * 可回调加载：按 slotGroups 顺序依次 load，直到有一个加载成功为止
     */
    public void loadAdWithCallback(String slotKey, LoadCallback2 callback) {
        // Unlike loadAd, this always starts or resumes a load, even when an ad is already ready.
        if (!slotGroups.containsKey(slotKey)) return;
        Log.e("jsdk","====load==2=");
        List slots = (List) slotGroups.get(slotKey);
        // A resumed call sends a second request for loadingSlot over the same stored iterator.
        // Each request reports to the callback it was issued with.
        if (!loadingIterators.containsKey(slotKey)) {
            Iterator it = slots.iterator();
            loadingIterators.put(slotKey, it);
            loadSlot(slotKey, it, false, callback);
        } else {
            loadSlot(slotKey, (Iterator) loadingIterators.get(slotKey), true, callback);
        }
    }

    /**
     * Banner 专用展示：按 slotGroups 顺序依次尝试，展示第一个就绪的广告。
     */
    public void showBannerAd(String slotKey, View containerView, boolean autoLoad) {
        // Keeps no stored state: every call walks the list again from its first slot.
        if (!slotGroups.containsKey(slotKey)) return;
        List slots = (List) slotGroups.get(slotKey);
        Iterator it = slots.iterator();
        showBannerNext(slotKey, containerView, it, autoLoad);
    }

    /**
     * 按顺序展示第一个就绪的广告；preload 为 true 时在关闭后重新加载。
     */
    public void showAdInternal(String slotKey, boolean preload) {
        if (!slotGroups.containsKey(slotKey)) return;
        List slots = (List) slotGroups.get(slotKey);
        // A fresh iterator each time, so the highest-priority ready slot always wins.
        Iterator it = slots.iterator();
        showRewardSlot(slotKey, it, preload);
    }

    /**
     * 判断当前是否有广告可展示
     */
    public boolean canShowAd(String slotKey, boolean flag) {
        // Its per-type readiness checks match the ones showRewardSlot uses to decide what to show.
        // Empty unit ids and types without a case are passed over.
        if (!slotGroups.containsKey(slotKey)) return false;
        List slots = (List) slotGroups.get(slotKey);
        for (Object obj : slots) {
            AdSlot slot = (AdSlot) obj;
            if (TextUtils.isEmpty(slot.getUnitId())) continue;
            switch (slot.getType()) {
                case 0:
                    if (interstitialManager.isInterstitialReady(slot.getUnitId())) return true;
                    break;
                case 1:
                    if (rewardManager.isInterstitialReady(slot.getUnitId())) return true;
                    break;
                case 2:
                    if (appOpenManager.isReady(slot.getUnitId())) return true;
                    break;
                case 4:
                    if (nativeManager.isInterstitialReady(slot.getUnitId())) return true;
                    break;
            }
        }
        return false;
    }

    /**
     * 是否有已就绪的广告（loadAd 所加载的类型）
     */
    public boolean isAdShowing(String slotKey, boolean flag) {
        // Applies the same per-type readiness checks as loadNextAd. loadAd relies on it to skip
        // loading when something is already ready.
        if (!slotGroups.containsKey(slotKey)) return false;
        List slots = (List) slotGroups.get(slotKey);
        for (Object obj : slots) {
            AdSlot slot = (AdSlot) obj;
            if (TextUtils.isEmpty(slot.getUnitId())) continue;
            switch (slot.getType()) {
                case 0:
                    if (interstitialManager.isRewardedReady(slot.getUnitId())) return true;
                    break;
                case 1:
                    if (rewardManager.isRewardedVideoReady(slot.getUnitId())) return true;
                    break;
                case 2:
                    if (appOpenManager.isReady(slot.getUnitId())) return true;
                    break;
                case 4:
                    if (nativeManager.isRewardedReady(slot.getUnitId())) return true;
                    break;
            }
        }
        return false;
    }

    /**
     * 是否有可展示的 Banner
     */
    public boolean isBannerReady(String slotKey) {
        // Only types 0 and 4 can serve this kind of ad, matching the branches of showBannerNext.
        if (!slotGroups.containsKey(slotKey)) return false;
        List slots = (List) slotGroups.get(slotKey);
        for (Object obj : slots) {
            AdSlot slot = (AdSlot) obj;
            if (TextUtils.isEmpty(slot.getUnitId())) continue;
            switch (slot.getType()) {
                case 0:
                    if (interstitialManager.isAppOpenReady(slot.getUnitId())) return true;
                    break;
                case 4:
                    if (nativeManager.isAppOpenReady(slot.getUnitId())) return true;
                    break;
            }
        }
        return false;
    }

    /**
     * 获取一条可用的原生广告数据，按 slotGroups 顺序返回第一个已缓存的广告。
     */
    public AdEntry getNativeAd(String slotKey) {
        // Returns null for an unknown key and also when no slot has a cached ad.
        if (!slotGroups.containsKey(slotKey)) return null;
        List slots = (List) slotGroups.get(slotKey);
        return findNativeAd(slotKey, slots.iterator());
    }

    /** 将原生广告数据交给对应的广告单位处理 */
    public void applyNativeAd(String slotKey, AdEntry adEntry, int style) {
        // There is no containsKey guard here, so the key must be present in slotGroups.
        List slots = (List) slotGroups.get(slotKey);
        for (Object obj : slots) {
            AdSlot slot = (AdSlot) obj;
            if (TextUtils.isEmpty(slot.getUnitId())) continue;
            // The entry goes back to the slot whose unit id matches the entry's own unit id.
            if (TextUtils.equals(slot.getUnitId(), adEntry.getUnitId())) {
                switch (slot.getType()) {
                    case 0:
                        interstitialManager.keepNativeAd(slot.getUnitId(), adEntry, style);
                        break;
                    case 4:
                        nativeManager.recycleAd(slot.getUnitId(), adEntry, style);
                        break;
                    // A matching slot of any other type does not end the loop, so a later slot
                    // with the same unit id can still handle the entry.
                    default:
                        continue;
                }
                // Stops after the first matching slot of type 0 or 4, so the entry is handed over
                // once.
                break;
            }
        }
    }

    /**
     * 发射广告事件通知
     */
    public void notifyAdEvent(String slotKey, int count) {
        // The constructor's activity callbacks call this with the key "full" and the AdActivity
        // start count.
        for (AdCallback cb : listeners) {
            cb.onAdEvent(slotKey, count);
        }
    }

    /**
     * 按顺序展示第一个就绪的广告；flag 为 true 时在关闭后重新加载。
     */
    public void showAdQuietly(String slotKey, boolean flag) {
        if (!slotGroups.containsKey(slotKey)) return;
        // Starts the show walk with a fresh iterator. If flag is true, the walk reloads through
        // loadAd when the ad closes or when nothing is ready.
        loadNextAd(slotKey, ((List) slotGroups.get(slotKey)).iterator(), flag);
    }

    /** 重新读取广告位配置 */
    public void reloadConfigs() {
        // Cleared first, so a null or empty config list leaves no keys, and every guarded entry
        // point then returns at once. Iterators already stored in the walk maps are kept and keep
        // walking the lists they began with.
        slotGroups.clear();
        List<AdConfig> configs = AdsBridge.getGameCore().getAdConfigs();
        if (configs != null && configs.size() != 0) {
            for (AdConfig cfg : configs) {
                slotGroups.put(cfg.getKey(), cfg.getSlots());
            }
        }
    }

    // ── 内部实现 ─────────────────────────────────────────────────────────────

    /** 按顺序查找已缓存的原生广告，未缓存的跳到下一个 */
    public final AdEntry findNativeAd(String slotKey, Iterator it) {
        // Recursive. Each call takes one slot and either returns an ad or moves on to the next
        // slot.
        if (!it.hasNext()) return null;
        AdSlot slot = (AdSlot) it.next();
        // Example: for slots [empty id, type 4 with no cache, type 0 with a cache], the first two
        // are passed over and pollNativeAd of the type-0 unit gives the result.
        if (TextUtils.isEmpty(slot.getUnitId())) return findNativeAd(slotKey, it);
        switch (slot.getType()) {
            case 0:
                if (interstitialManager.hasNativeAd(slot.getUnitId()))
                    return interstitialManager.pollNativeAd(slot.getUnitId());
                return findNativeAd(slotKey, it);
            case 1:
                return findNativeAd(slotKey, it);
            case 2:
                return findNativeAd(slotKey, it);
            case 4:
                if (nativeManager.hasCachedAd(slot.getUnitId()))
                    return nativeManager.takeRandomAd(slot.getUnitId());
                return findNativeAd(slotKey, it);
            // Any type outside 0 to 4, including 3, ends the search with null even if later slots
            // have cached ads.
            default:
                return null;
        }
    }
    /**
     * Show walk for showAdQuietly. It shows the first slot that passes its type's readiness check,
     * and it stops at the first ad shown.
     */
    public final void loadNextAd(String slotKey, Iterator it, boolean preload) {
        if (it.hasNext()) {
            AdSlot slot = (AdSlot) it.next();
            if (TextUtils.isEmpty(slot.getUnitId())) { loadNextAd(slotKey, it, preload); return; }
            switch (slot.getType()) {
                case 0: // 就绪即展示并停止，否则继续下一个
                    // While ads are disabled, a type-0 slot is passed over even if it is ready.
                    if (adsDisabled) { loadNextAd(slotKey, it, preload); break; }
                    if (interstitialManager.isRewardedReady(slot.getUnitId())) {
                        // On close, listeners are told first and only then is the reload started.
                        // This keeps listeners hearing the close before any load result caused by
                        // it.
                        interstitialManager.showRewarded(slot.getUnitId(), currentActivity, new ShowCallback() {
                            public void onClosed(boolean flag) {
                                showListener.onClosed(slotKey, flag);
                                if (preload) loadAd(slotKey);
                            }
                            public void onShown(boolean flag) {}
                        });
                    } else {
                        loadNextAd(slotKey, it, preload);
                    }
                    break;
                case 1:
                    if (rewardManager.isRewardedVideoReady(slot.getUnitId())) {
                        rewardManager.showRewardedVideo(slot.getUnitId(), new ShowCallback() {
                            public void onClosed(boolean flag) {
                                showListener.onClosed(slotKey, flag);
                                if (preload) loadAd(slotKey);
                            }
                            public void onShown(boolean flag) {}
                        });
                    } else {
                        loadNextAd(slotKey, it, preload);
                    }
                    break;
                case 2:
                    if (appOpenManager.isReady(slot.getUnitId())) {
                        appOpenManager.show(slot.getUnitId(), currentActivity, new ShowCallback() {
                            public void onClosed(boolean flag) {
                                showListener.onClosed(slotKey, flag);
                                if (preload) loadAd(slotKey);
                            }
                            public void onShown(boolean flag) {}
                        });
                    } else {
                        loadNextAd(slotKey, it, preload);
                    }
                    break;
                // Type 3 never shows here. The walk moves straight to the next slot.
                case 3:
                    loadNextAd(slotKey, it, preload);
                    break;
                case 4:
                    if (nativeManager.isRewardedReady(slot.getUnitId())) {
                            nativeManager.showRewarded(slot.getUnitId(), currentActivity, new ShowCallback() {
                                public void onClosed(boolean flag) {
                                    showListener.onClosed(slotKey, flag);
                                    if (preload) loadAd(slotKey);
                                }
                                public void onShown(boolean flag) {}
                            });
                    } else {
                        loadNextAd(slotKey, it, preload);
                    }
                    break;
                // An unknown type ends the walk with nothing shown and no reload, even if preload
                // is true.
                default: break;
            }
        } else {
            // 全部无广告，若要求预加载则重新开始一轮
            if (preload) loadAd(slotKey);
        }
    }

    /** 按顺序展示第一个就绪的广告；关闭后若 preload 为 true 则重新加载 */
    public final void showRewardSlot(String slotKey, Iterator it, boolean preload) {
        // Show walk for showAdInternal. It mirrors loadNextAd but uses the managers' interstitial
        // checks and calls. It reports through bannerListener and reloads through
        // loadAdWithCallback.
        if (it.hasNext()) {
            AdSlot slot = (AdSlot) it.next();
            if (TextUtils.isEmpty(slot.getUnitId())) { showRewardSlot(slotKey, it, preload); return; }
            switch (slot.getType()) {
                case 0:
                    if (adsDisabled) { showRewardSlot(slotKey, it, preload); break; }
                    if (interstitialManager.isInterstitialReady(slot.getUnitId())) {
                        interstitialManager.showInterstitial(slot.getUnitId(), currentActivity, new ShowCallback() {
                            public void onClosed(boolean flag) {
                                bannerListener.onClosed(slotKey);
                                // Reloading passes a null callback, so the result of the reload
                                // reaches listeners only through bannerListener.
                                if (preload) loadAdWithCallback(slotKey, null);
                            }
                            // The type-0 branch passes onShown on whatever the flag is. The other
                            // branches forward only when the flag is true.
                            public void onShown(boolean flag) {
                                bannerListener.onShown(slotKey, flag);
                            }
                        });
                    } else {
                        showRewardSlot(slotKey, it, preload);
                    }
                    break;
                case 1:
                    if (rewardManager.isInterstitialReady(slot.getUnitId())) {
                        rewardManager.showInterstitial(slot.getUnitId(), new ShowCallback() {
                            public void onClosed(boolean flag) {
                                bannerListener.onClosed(slotKey);
                                if (preload) loadAdWithCallback(slotKey, null);
                            }
                            public void onShown(boolean flag) {
                                if (flag) bannerListener.onShown(slotKey, flag);
                            }
                        });
                    } else {
                        showRewardSlot(slotKey, it, preload);
                    }
                    break;
                case 2:
                    if (appOpenManager.isReady(slot.getUnitId())) {
                        appOpenManager.show(slot.getUnitId(), currentActivity, new ShowCallback() {
                            public void onClosed(boolean flag) {
                                bannerListener.onClosed(slotKey);
                                if (preload) loadAdWithCallback(slotKey, null);
                            }
                            public void onShown(boolean flag) {
                                if (flag) bannerListener.onShown(slotKey, flag);
                            }
                        });
                    } else {
                        showRewardSlot(slotKey, it, preload);
                    }
                    break;
                case 3:
                    showRewardSlot(slotKey, it, preload);
                    break;
                case 4:
                    if (nativeManager.isInterstitialReady(slot.getUnitId())) {
                        nativeManager.showInterstitial(slot.getUnitId(), currentActivity, new ShowCallback() {
                            public void onClosed(boolean flag) {
                                bannerListener.onClosed(slotKey);
                                if (preload) loadAdWithCallback(slotKey, null);
                            }
                            public void onShown(boolean flag) {
                                if (flag) bannerListener.onShown(slotKey, flag);
                            }
                        });
                    } else {
                        showRewardSlot(slotKey, it, preload);
                    }
                    break;
                default: break;
            }
        } else {
            // When nothing is ready at all and preload is true, a load walk starts so a later call
            // can show something.
            if (preload) loadAdWithCallback(slotKey, null);
        }
    }

    /** Banner 专用展示：按顺序展示第一个就绪的广告 */
    public final void showBannerNext(String slotKey, View containerView, Iterator it, boolean autoLoad) {
        // An empty list, or the end of the list, shows nothing and sends no callback.
        if (!it.hasNext()) return;
        AdSlot slot = (AdSlot) it.next();
        // The recursive step passes autoLoad as false, so autoLoad only affects the first slot in
        // the list.
        if (TextUtils.isEmpty(slot.getUnitId())) { showBannerNext(slotKey, containerView, it, false); return; }
        switch (slot.getType()) {
            case 0:
                if (adsDisabled) { showBannerNext(slotKey, containerView, it, false); break; }
                // Example: for [type 4 not ready, type 0 not ready] with autoLoad true, the type-4
                // slot is passed over and the type-0 slot is checked with autoLoad already false,
                // so nothing is shown. With the type-0 slot first, showAppOpen runs even though it
                // is not ready.
                if (interstitialManager.isAppOpenReady(slot.getUnitId()) || autoLoad) {
                    // The container view and the autoLoad flag go to the manager, which handles
                    // placing the ad in the view.
                    interstitialManager.showAppOpen(slot.getUnitId(), containerView, currentActivity,
                            new ShowCallback() {
                                public void onClosed(boolean flag) {
                                    for (Object cb : listeners) {
                                        ((AdCallback) cb).onBannerClosed(slotKey);
                                    }
                                }
                                public void onShown(boolean flag) {}
                            },
                            autoLoad);
                } else {
                    showBannerNext(slotKey, containerView, it, false);
                }
                break;
            case 4: // 先试 showAppOpen；未就绪则继续下一项
                if (nativeManager.isAppOpenReady(slot.getUnitId())) {
                    // This call takes no container view, unlike the type-0 branch.
                    nativeManager.showAppOpen(slot.getUnitId(), currentActivity, new ShowCallback() {
                        public void onClosed(boolean flag) {
                            for (Object cb : listeners) {
                                ((AdCallback) cb).onBannerClosed(slotKey);
                            }
                        }
                        public void onShown(boolean flag) {}
                    });
                } else {
                    showBannerNext(slotKey, containerView, it, false);
                }
                break;
            // Types 1 and 2 have no such ad. The walk passes over them to the next slot.
            case 1:
            case 2:
                showBannerNext(slotKey, containerView, it, false);
                break;
            // Type 3 and unknown types land here and end the walk silently.
            default: break;
        }
    }

    /**
     * One step of the loadAdWithCallback walk. preload=false takes the next slot, and preload=true
     * re-requests loadingSlot. Each load is asynchronous, and its result handler either advances
     * the walk or finishes it.
     */
    public final void loadSlot(final String slotKey, final Iterator it, final boolean preload, final LoadCallback2 callback) {
        if (!preload) {
            // The list is used up: the stored iterator is dropped and the failure goes to
            // bannerListener and to the callback.
            if (!it.hasNext()) {
                loadingIterators.remove(slotKey);
                bannerListener.onLoadFailed(slotKey);
                if (callback != null) callback.onResult(false);
                return;
            }
            // Stored in the field so a resumed call can issue the same request again.
            loadingSlot = (AdSlot) it.next();
        }
        // Slots with empty unit ids are passed over without any request.
        if (TextUtils.isEmpty(loadingSlot.getUnitId())) {
            loadSlot(slotKey, it, false, callback);
            return;
        }

        switch (loadingSlot.getType()) {
            case 0:
                // Disabled type-0 slots are passed over like empty ones.
                if (adsDisabled) {
                    loadSlot(slotKey, it, false, callback);
                    return;
                }
                // Each manager's result goes to its own handler. All four handlers behave the same
                // way: a failure advances the walk and a success ends it.
                interstitialManager.loadInterstitial(loadingSlot.getUnitId(), flag ->
                        onSlotLoadResult(slotKey, it, callback, flag));
                break;
            case 1:
                rewardManager.loadInterstitial(loadingSlot.getUnitId(), flag ->
                        onLoadResult(slotKey, it, callback, flag));
                break;
            case 2:
            appOpenManager.load(loadingSlot.getUnitId(), flag ->
                        onRewardLoadResult(slotKey, it, callback, flag));
                break;
            // Type 3 is never loaded.
            case 3:
                loadSlot(slotKey, it, false, callback);
                break;
            case 4:
                nativeManager.loadInterstitial(loadingSlot.getUnitId(), currentActivity, flag ->
                        onFullscreenResult(slotKey, it, callback, flag));
                break;
            // An unknown type stops the walk with no callback and leaves the iterator stored, so
            // the next call for this key resumes on that same slot.
            default:
                break;
        }
    }

    /**
     * A failed load continues with the next slot on the same iterator. A success drops the stored
     * iterator so that the next call starts over, and then reports to listeners and to the
     * callback.
     */
    public final void onSlotLoadResult(String slotKey, Iterator it, LoadCallback2 callback, boolean flag) {
        if (!flag) {
            loadSlot(slotKey, it, false, callback);
        } else {
            loadingIterators.remove(slotKey);
            bannerListener.onLoaded(slotKey);
            if (callback != null) callback.onResult(true);
        }
    }

    /**
     * Handles rewardManager results, the same way as onSlotLoadResult.
     */
    public final void onLoadResult(String slotKey, Iterator it, LoadCallback2 callback, boolean flag) {
        if (!flag) {
            loadSlot(slotKey, it, false, callback);
        } else {
            loadingIterators.remove(slotKey);
            bannerListener.onLoaded(slotKey);
            if (callback != null) callback.onResult(true);
        }
    }

    /**
     * Handles appOpenManager results, the same way as onSlotLoadResult.
     */
    public final void onRewardLoadResult(String slotKey, Iterator it, LoadCallback2 callback, boolean flag) {
        if (!flag) {
            loadSlot(slotKey, it, false, callback);
        } else {
            loadingIterators.remove(slotKey);
            bannerListener.onLoaded(slotKey);

            if (callback != null) callback.onResult(true);
        }
    }

    /**
     * Handles nativeManager results, the same way as onSlotLoadResult.
     */
    public final void onFullscreenResult(String slotKey, Iterator it, LoadCallback2 callback, boolean flag) {
        if (!flag) {
            loadSlot(slotKey, it, false, callback);
        } else {
            loadingIterators.remove(slotKey);
            bannerListener.onLoaded(slotKey);
            if (callback != null) callback.onResult(true);
        }
    }

    /**
     * One step of the loadAd walk. It follows the same resume rule as loadSlot but uses the
     * managers' rewarded load calls. It reports through loadListener and takes no per-call
     * callback.
     */
    public final void loadNextAppOpen(String slotKey, Iterator it, boolean loading) {
        if (!loading) {
            // The list is used up: the iterator is dropped. loadListener's failure handler is
            // empty, so listeners hear nothing.
            if (!it.hasNext()) {
                readyIterators.remove(slotKey);
                loadListener.onLoadFailed(slotKey);
                return;
            }
            AdSlot slot = (AdSlot) it.next();
            pendingSlot = slot;
        }
        if (TextUtils.isEmpty(pendingSlot.getUnitId())) {
            loadNextAppOpen(slotKey, it, false);
            return;
        }

        // This switch has no default, so an unknown type sends no request and leaves the iterator
        // stored. A later loadAd then resumes on that same slot.
        switch (pendingSlot.getType()) {
            case 0:
                if (!adsDisabled) {
                    interstitialManager.loadRewarded(pendingSlot.getUnitId(), flag ->
                            onAppOpenLoad(slotKey, it, flag));
                } else {
                    loadNextAppOpen(slotKey, it, false);
                }
                break;
            case 1:
                rewardManager.loadRewardedVideo(pendingSlot.getUnitId(), flag ->
                        onAppOpenResult(slotKey, it, flag));
                break;
            case 2:
                appOpenManager.load(pendingSlot.getUnitId(), flag ->
                        onRewardLoad(slotKey, it, flag));
                break;
            case 3:
                loadNextAppOpen(slotKey, it, false);
                break;
            case 4:
                nativeManager.loadRewardedAd(pendingSlot.getUnitId(), currentActivity, flag ->
                        onInterstitialLoad(slotKey, it, flag));
                break;
        }
    }

    /**
     * Handles interstitialManager rewarded loads. A failure advances the walk. A success drops the
     * iterator and reports onRewardedLoaded.
     */
    public final void onAppOpenLoad(String slotKey, Iterator it, boolean flag) {
        if (!flag) {
            loadNextAppOpen(slotKey, it, false);
        } else {
            readyIterators.remove(slotKey);
            loadListener.onLoaded(slotKey);
        }
    }

    /**
     * Handles rewardManager rewarded-video loads, with the same rule as onAppOpenLoad.
     */
    public final void onAppOpenResult(String slotKey, Iterator it, boolean flag) {
        if (!flag) {
            loadNextAppOpen(slotKey, it, false);
        } else {
            readyIterators.remove(slotKey);
            loadListener.onLoaded(slotKey);
        }
    }

    /**
     * Handles appOpenManager loads, with the same rule as onAppOpenLoad.
     */
    public final void onRewardLoad(String slotKey, Iterator it, boolean flag) {
        if (!flag) {
            loadNextAppOpen(slotKey, it, false);
        } else {
            readyIterators.remove(slotKey);
            loadListener.onLoaded(slotKey);
        }
    }

    /**
     * Handles nativeManager rewarded loads, with the same rule as onAppOpenLoad.
     */
    public final void onInterstitialLoad(String slotKey, Iterator it, boolean flag) {
        if (!flag) {
            loadNextAppOpen(slotKey, it, false);
        } else {
            readyIterators.remove(slotKey);
            loadListener.onLoaded(slotKey);
        }
    }

    /**
     * Asks the User Messaging Platform for fresh consent info. If a form is available, it loads
     * the form. Failures of the update request are ignored.
     */
    public void requestConsent(final Activity act) {
        final ConsentInformation consentInformation2;
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false).build();
        consentInformation2 = UserMessagingPlatform.getConsentInformation(act);
        this.consentInformation = consentInformation2;
        consentInformation2.requestConsentInfoUpdate(act, params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    public void onConsentInfoUpdateSuccess() {
                        // The form is loaded only when the platform reports one is available,
                        // because otherwise there is nothing to show.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadConsentForm(act);
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    public void onConsentInfoUpdateFailure(FormError error) {}
                });
    }

    /**
     * Loads the consent form and shows it if consent is still required. A failed load is ignored.
     */
    public final void loadConsentForm(final Activity act) {
        // The update callback can arrive after the activity has been destroyed. Loading a form for
        // a destroyed activity is skipped.
        if (act.isDestroyed()) return;
        UserMessagingPlatform.loadConsentForm(act,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    public void onConsentFormLoadSuccess(ConsentForm form) {
                        // 2 is the platform's REQUIRED consent status, so the form is shown only
                        // when consent has not yet been settled.
                        if (consentInformation.getConsentStatus() == 2) {
                            form.show(act, new ConsentForm.OnConsentFormDismissedListener() {
                                public void onConsentFormDismissed(FormError formError) {
                                    consentInformation.getConsentStatus();
                                }
                            });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    public void onConsentFormLoadFailure(FormError formError) {}
                });
    }

    /**
     * One step of the preloadAd walk. It only loads for types 0 and 4, and it uses the same resume
     * rule as loadSlot, with bannerSlot as the remembered slot.
     */
    public final void loadNextSlot(String slotKey, Iterator it, boolean preload) {
        if (!preload) {
            // The list is used up: each listener gets onBannerLoaded(key, false) and the iterator
            // is dropped.
            if (!it.hasNext()) {
                fallbackIterators.remove(slotKey);
                for (AdCallback cb : listeners) {
                    cb.onBannerLoaded(slotKey, false);
                }
                return;
            }
            bannerSlot = (AdSlot) it.next();
        }
        if (TextUtils.isEmpty(bannerSlot.getUnitId())) {
            loadNextSlot(slotKey, it, false);
            return;
        }
        // There is no default case. An unknown type sends no request and leaves the iterator
        // stored for the next preloadAd.
        switch (bannerSlot.getType()) {
            case 0:
                if (!adsDisabled) {
                    interstitialManager.loadAppOpen(bannerSlot.getUnitId(), flag ->
                            notifyAdLoaded(slotKey, it, flag));
                } else {
                    loadNextSlot(slotKey, it, false);
                }
                break;
            case 1:
                loadNextSlot(slotKey, it, false);
                break;
            case 2:
            case 3:
                loadNextSlot(slotKey, it, false);
                break;
            case 4:
                nativeManager.loadAppOpen(bannerSlot.getUnitId(), flag ->
                        notifyBannerLoaded(slotKey, it, flag));
                break;
        }
    }

    /**
     * Handles interstitialManager loads. A success drops the iterator and reports
     * onBannerLoaded(key, true). A failure tries the next slot.
     */
    public final void notifyAdLoaded(String slotKey, Iterator it, boolean flag) {
        if (flag) {
            fallbackIterators.remove(slotKey);
            for (AdCallback cb : listeners) {
                cb.onBannerLoaded(slotKey, flag);
            }
        } else {
            loadNextSlot(slotKey, it, false);
        }
    }

    /**
     * Handles nativeManager loads, with the same rule as notifyAdLoaded.
     */
    public final void notifyBannerLoaded(String slotKey, Iterator it, boolean flag) {
        if (flag) {
            fallbackIterators.remove(slotKey);
            for (AdCallback cb : listeners) {
                cb.onBannerLoaded(slotKey, flag);
            }
        } else {
            loadNextSlot(slotKey, it, false);
        }
    }

    /**
     * Starts the native-ad load walk for the key. The preload argument reaches
     * showInterstitialNext as its autoLoad argument.
     */
    public void loadBannerSlot(String slotKey, int style, boolean preload) {
        if (!slotGroups.containsKey(slotKey)) return;
        List slots = (List) slotGroups.get(slotKey);
        if (!activeIterators.containsKey(slotKey)) {
            Iterator it = slots.iterator();
            activeIterators.put(slotKey, it);
            showInterstitialNext(slotKey, style, it, false, preload);
        } else if (currentSlot != null) {
            showInterstitialNext(slotKey, style, (Iterator) activeIterators.get(slotKey), true, preload);
        }
    }

    /** 按顺序加载原生广告，失败则尝试下一个 */
    public final void showInterstitialNext(final String slotKey, final int style,
                                       final Iterator it, boolean preload, boolean autoLoad) {
        // preload=false takes the next slot, and preload=true re-requests currentSlot. The
        // recursive steps always pass false.
        if (!preload) {
            if (!it.hasNext()) {
                activeIterators.remove(slotKey);
                adListener.info(slotKey);
                return;
            }
            currentSlot = (AdSlot) it.next();
        }
        if (TextUtils.isEmpty(currentSlot.getUnitId())) {
            showInterstitialNext(slotKey, style, it, false, autoLoad);
            return;
        }
        switch (currentSlot.getType()) {
            case 0:
                // Disabled type-0 slots are passed over, and the walk moves to the next slot.
                if (adsDisabled) { showInterstitialNext(slotKey, style, it, false, autoLoad); break; }
                // The manager reports through onLoadResult. A success drops the iterator and calls
                // warning. A failure moves to the next slot.
                interstitialManager.loadNativeAds(currentSlot.getUnitId(), style, autoLoad, new NativeAdCallback() {
                    public void onLoadResult(boolean flag) {
                        if (flag) {
                            activeIterators.remove(slotKey);
                            adListener.warning(slotKey);
                        } else {
                            showInterstitialNext(slotKey, style, it, false, autoLoad);
                        }
                    }
                    // An error neither advances the walk nor drops the iterator. It only reports
                    // onNativeError.
                    public void onError() { adListener.error(slotKey); }
                });
                break;
            case 4:
                nativeManager.loadAds(currentSlot.getUnitId(), style,
                        currentSlot.getMode() == 1, autoLoad, new NativeAdCallback() {
                    public void onLoadResult(boolean flag) {
                        if (flag) {
                            activeIterators.remove(slotKey);
                            adListener.warning(slotKey);
                        } else {
                            showInterstitialNext(slotKey, style, it, false, autoLoad);
                        }
                    }
                    public void onError() { adListener.error(slotKey); }
                });
                break;
            // Types 1, 2 and 3 serve no native ads and are passed over. Unknown types end the walk
            // silently.
            case 1:
            case 2:
            case 3:
                showInterstitialNext(slotKey, style, it, false, autoLoad);
                break;
            default:
                break;
        }
    }

    /**
     * Null and duplicate callbacks are ignored. The copy-on-write list lets this run safely during
     * a notification.
     */
    public void addListener(AdCallback callback) {
        if (callback != null && !listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    /**
     * Same start-or-resume pattern as loadAd, over fallbackIterators.
     */
    public void preloadAd(String slotKey) {
        if (!slotGroups.containsKey(slotKey)) return;
        List preloadSlots = (List) slotGroups.get(slotKey);
        if (!fallbackIterators.containsKey(slotKey)) {
            Iterator preloadIt = preloadSlots.iterator();
            fallbackIterators.put(slotKey, preloadIt);
            loadNextSlot(slotKey, preloadIt, false);
        } else {
            loadNextSlot(slotKey, (Iterator) fallbackIterators.get(slotKey), true);
        }
    }

    /**
     * Ignores null and callbacks that are not registered. The copy-on-write list lets a callback
     * remove itself during a notification.
     */
    public void removeListener(AdCallback callback) {
        if (callback != null && listeners.contains(callback)) {
            listeners.remove(callback);
        }
    }

    /**
     * 是否有已缓存的原生广告。
     */
    public boolean hasAvailableAd(String slotKey) {
        // Checks the same cached-ad conditions that findNativeAd uses for types 0 and 4. A true
        // result here means getNativeAd has an ad it can hand out.
        if (!slotGroups.containsKey(slotKey)) return false;
        List slots = (List) slotGroups.get(slotKey);
        for (Object obj : slots) {
            AdSlot slot = (AdSlot) obj;
            if (TextUtils.isEmpty(slot.getUnitId())) continue;
            switch (slot.getType()) {
                case 0:
                    if (interstitialManager.hasNativeAd(slot.getUnitId())) return true;
                    break;
                case 4:
                    if (nativeManager.hasCachedAd(slot.getUnitId())) return true;
                    break;
            }
        }
        return false;
    }

    /**
     * 开启后跳过 interstitialManager（type 0）的广告单位。
     */
    public void setAdsDisabled(boolean disabled) {
        this.adsDisabled = disabled;
    }

}
