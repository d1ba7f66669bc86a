/*
 * Application class that wires startup and ads to app lifecycle events. initModules registers the
 * lifecycle callback, starts the ItemView service and turns ads off, and initPlayer builds and
 * starts the config task whose result later loads ads in onConfigLoaded. Stop and resume events
 * share a single timestamp field, lastRefreshTime, and a single view, rootView, that the static
 * accessors below read and write under many different names. Recommendation data is gathered in
 * onDataReady or onRecommendLoaded, and refreshData broadcasts FindDataEvent once recommendReady
 * is true. A static block sets the default pull-to-refresh header and footer for every
 * SmartRefreshLayout.
 */
package com.gj.mu.ss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gj.music.AdManager3;
import com.gj.music.ApiFactory;
import com.gj.music.AppLifecycleMonitor;
import com.gj.music.ColorCompat;
import com.gj.music.ColorRes;
import com.gj.music.ConfigTask;
import com.gj.music.ciy;
import org.greenrobot.eventbus.EventBus;
import com.gj.music.FindDataEvent;
import com.gj.music.LoadingFooter;
import com.gj.music.LoadingHeader;
import com.gj.music.LogUtil;
import com.gj.music.LoginStateObserver;
import com.gj.music.MusicApplication;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.gj.music.PrefsHelper;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.gj.music.ResourceIds2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.gj.music.StateDispatcher;
import com.gj.music.StreamingService;
import com.gj.music.DeviceUtils;
import com.gj.mu.ye.LoadingActivity;
import com.library.musicplay.FirstEntity;
import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 应用入口。
 * - 启动广告初始化；
 * - 启动前台服务；
 * - 推荐数据刷新与配置拉取；
 * - 前后台切换广告展示控制。
 */
public class App extends MusicApplication {

    /**
     * Registered with AppLifecycleMonitor in initModules, and every callback first forwards the
     * event to StateDispatcher. onStop records the time that onResume later compares against.
     */
    public AppLifecycleMonitor.LifecycleCallback lifecycleCallbacks = new AppLifecycleMonitor.LifecycleCallback() {

        @Override
        public void onStart() {
            StateDispatcher.dispatchStart(this);
        }

        // App 退到后台：记录时间戳并加载开屏广告
        @Override
        public void onStop() {
            StateDispatcher.dispatchStop(this);
            setLastStopTime(App.this, System.currentTimeMillis());
            AdManager3.loadAppOpenAd();
        }

        // App 回到前台：离开超过配置的间隔时通过 AdManager3 展示广告
        @Override
        public void onResume() {
            StateDispatcher.dispatchResume(this);
            // currentActivity, under the name getResumedActivity, must be non-null before any ad
            // decision is made; otherwise the timestamp is cleared so that a later resume does not
            // count stale time away.
            if (getResumedActivity(App.this) != null) {
                // A finishing or destroyed activity, or the loading screen being in front, clears
                // the timestamp and shows nothing, so the splash flow never gets an extra ad on
                // top of it.
                if (App.getMainActivity(App.this).isFinishing() || App.getCurrentActivity(App.this).isDestroyed()
                        || getForegroundActivity(App.this) instanceof LoadingActivity) {
                    setLastActiveTime(App.this, 0);
                    return;
                }

                if (App.getLastSwitchTime(App.this) == 0)
                    return;

                // ad_open_time is given in seconds, so a value of 30 gives 30000 ms, and 0 falls
                // back to 15000 ms.
                long page2AdTime = getConfig().getAd_open_time() * 1000L;
                long time = (page2AdTime == 0 ? 15000L : page2AdTime);
                // rootView is inflated once and reused on later resumes.
                if (App.getSplashContainer(App.this) == null) {
                    App.setAdContainer(App.this, (ViewGroup) LayoutInflater.from(App.this).inflate(ResourceIds2.resId2131558432, null));
                }
                // For example, with a stop at t = 100000 ms and a resume at 120000 ms against a
                // 15000 ms limit, 20000 > 15000, so an ad is shown.
                if (System.currentTimeMillis() - App.getLastPauseTime(App.this) > time) {
                    // getAdHolder and getBannerContainer both return rootView, so this detaches
                    // rootView from its current parent before it is handed to showBanner again.
                    FrameLayout frameLayout = (FrameLayout) App.getAdHolder(App.this).getParent();
                    if (frameLayout != null) {
                        frameLayout.removeView(App.getBannerContainer(App.this));
                    }
                    // The boolean tells AdManager3 whether an open ad is missing, and both
                    // branches pass the same rootView.
                    if (AdManager3.hasOpenAd()) {
                        AdManager3.showBanner(App.getContainerView(App.this), false);
                    } else {
                        AdManager3.showBanner(App.getAdContainer(App.this), true);
                    }
                }

                // Clearing the timestamp ensures one stop yields at most one ad on resume.
                setLastSwitchTime(App.this, 0);
            } else {
                setLastActiveTime(App.this, 0);
            }
        }

        @Override
        public void onPause() {
            StateDispatcher.dispatchPause(this);
        }

        @Override
        public void onDestroy2() {
            StateDispatcher.dispatchDestroy(this);
        }
    };

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/gj/mu/ss/App;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
    }

    @Override
    public void initModules() {
        // The callback is added before ads are initialised, so lifecycle events from this point
        // onward reach AdManager3.
        AppLifecycleMonitor.getInstance().addListener(lifecycleCallbacks);
        AdManager3.init(this);

        // From API 26 the service must be started as a foreground service; a failure there is
        // ignored so startup carries on.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                startForegroundService(new Intent(this, ItemView.class));
            } catch (Exception xe) {

            }
        } else {
            startService(new Intent(this, ItemView.class));
        }
        // Ads start disabled; loadAd can switch them back on later.
        this.disableAds();
    }


    /**
     * Held in a field so that scheduleRefreshCheck can remove the very same Runnable it posted.
     */
    public Runnable checkRunnable = () -> refreshAdIfNeeded();

    public void scheduleRefreshCheck() {
        // 以配置的间隔（秒）为准，未配置时为 45 秒，再加 1 秒
        int intervalSec = MusicApplication.getInstance().getConfig().getAd_inter_time();
        // An interval of 30 s gives 31000 ms, and 0 or a negative value gives 46000 ms.
        int minDelay = 45 * 1000;
        if (intervalSec > 0) minDelay = intervalSec * 1000;
        minDelay += 1000;
        // Removing first keeps at most one check pending, however often this method is called.
        mainHandler.removeCallbacks(checkRunnable);
        mainHandler.postDelayed(checkRunnable, minDelay);
    }

    // 有已启动的 Activity 时立即加载插页广告
    public final void refreshAdIfNeeded() {
        // startedActivityCount comes from the superclass and counts activities currently started,
        // so nothing loads while the app is fully in the background.
        if (startedActivityCount > 0) {
            AdManager3.loadInterstitialNow();
        }
    }

    @Override
    public void initPlayer() {
        PrefsHelper.put(this, "LOG_DEBUG", false);
        // The resulting object is also handed to AppComponent and ServiceComponent through
        // getDisposable, so it has to exist before activities and BindService build their
        // components.
        disposable = ApiFactory.newInstance().create(new ConfigTask(this)).build();

        disposable.start(this);
    }

    @Override
    public void onConfigLoaded(FirstEntity entity, int code) {
        super.onConfigLoaded(entity, code);
        // Only code 1 triggers loading of the open ad and the interstitial.
        if (code == 1) {
            AdManager3.loadAppOpenAd();
            AdManager3.loadInterstitial(MusicApplication.getInstance());
        }
    }

    /**
     * The shared task object created in initPlayer; it stays null until that method runs.
     */
    public ciy disposable;

    @Override
    public void onPlaylistChanged(MusicEntity e, List<? extends MusicEntity> list) {
    }

    @Override
    public void savePreData(FirstEntity first) {
        super.savePreData(first);
        // Ads are disabled again after cached data is saved, in the same way as at startup.
        this.disableAds();
    }


    @Override
    public void onListChanged(MusicEntity e, List<? extends MusicEntity> list) {
    }

    @Override
    public void onDataReady() {
        // Results from any earlier load are cleared before a new round starts.
        this.recommendReady = false;
        this.recommendEntity = null;
        this.recommendList = null;
        // For media_type 4, recommendReady stays false, so refreshData posts nothing until
        // onRecommendLoaded delivers data.
        if (getConfig().getMedia_type() == 4) this.playerController.update(false, true, false);
        else {
            this.recommendReady = true;
            refreshData();
        }

    }

    @Override
    public void loadAd(String ip, int one, int two) {
        // stateHolder is cast to StreamingService; the request runs on the IO scheduler and its
        // result arrives on the main thread.
        if (stateHolder != null) {
            ((StreamingService) stateHolder).fetchPaged(ip, DeviceUtils.getAndroidId(), one, two).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoginStateObserver<Integer>(null) {
                        public void handleSaveIp(Integer saveIp) {
                            super.onNext(saveIp);
                            LogUtil.log("------saveip=2==" + (saveIp));
                            // Any result other than 1 turns ads on; a result of 1 leaves them in
                            // whatever state they were in.
                            if (saveIp != 1) AdManager3.setAdsEnabled(true);
                        }

                        @Override
                        public void onNext(Integer integer) {
                            // onNext passes the value through handleSaveIp, which also calls the
                            // base onNext.
                            handleSaveIp(integer);

                        }
                    });
        }
    }

    /**
     * The three recommendation fields are reset together in onDataReady and filled together in
     * onRecommendLoaded.
     */
    public MusicEntity recommendEntity;
    public List recommendList;
    public boolean recommendReady;

    @Override
    public void onRecommendLoaded(MusicEntity playEntity, List list) {
        recommendEntity = playEntity;
        recommendList = list;
        if (recommendList != null)
            LogUtil.log(recommendList.size() + "====recommend2" + (recommendEntity.getTitle()));
        else LogUtil.log("====recommend2==null==");
        // This is marked ready even when the list is null, so listeners still receive
        // FindDataEvent.
        recommendReady = true;
        refreshData();
    }

    public boolean isRecommendReady() {
        if (recommendReady) {
            return true;
        } else {
            return false;
        }
    }

    public MusicEntity getRecommendEntity() {
        return recommendEntity;
    }

    @Override
    public void refreshData() {
        if (this.isRecommendReady()) {
            // FindDataEvent carries no data, so receivers read getRecommendEntity and
            // getRecommendList themselves.
            EventBus.getDefault().post(new FindDataEvent());
        }
    }

    @Override
    public boolean isAppVisible() {
        // Always reports the app as visible, whatever the real lifecycle state.
        return true;
    }

    public List getRecommendList() {
        return recommendList;
    }


    /**
     * All the Activity getters in this file return the same currentActivity field.
     */
    public static Activity getMainActivity(App mainActivity) {
        return mainActivity.currentActivity;
    }


    /**
     * The getLast*Time readers and the set*Time writers all share lastRefreshTime, so a write
     * through any one of them is seen by all the others.
     */
    public static long getLastPauseTime(App mainActivity) {
        return mainActivity.lastRefreshTime;
    }

    public static Activity getResumedActivity(App mainActivity) {
        return mainActivity.currentActivity;
    }

    public static Activity getForegroundActivity(App mainActivity) {
        return mainActivity.currentActivity;
    }

    /**
     * All the ViewGroup getters here, together with setAdContainer, share the single rootView
     * field.
     */
    public static ViewGroup getAdHolder(App mainActivity) {
        return mainActivity.rootView;
    }

    public static ViewGroup getSplashContainer(App mainActivity) {
        return mainActivity.rootView;
    }

    public static ViewGroup getBannerContainer(App mainActivity) {
        return mainActivity.rootView;
    }

    public static ViewGroup getContainerView(App mainActivity) {
        return mainActivity.rootView;
    }

    public static ViewGroup getAdContainer(App mainActivity) {
        return mainActivity.rootView;
    }

    public static long setLastSwitchTime(App mainActivity, long j) {
        long j2 = j;
        mainActivity.lastRefreshTime = j2;
        return j2;
    }

    public static Activity getCurrentActivity(App mainActivity) {
        return mainActivity.currentActivity;
    }

    public static long getLastSwitchTime(App mainActivity) {
        return mainActivity.lastRefreshTime;
    }

    public static long setLastActiveTime(App mainActivity, long j) {
        long j2 = j;
        mainActivity.lastRefreshTime = j2;
        return j2;
    }

    public static ViewGroup setAdContainer(App mainActivity, ViewGroup viewGroup) {
        ViewGroup viewGroup2 = viewGroup;
        mainActivity.rootView = viewGroup2;
        return viewGroup2;
    }

    public static long setLastStopTime(App mainActivity, long j) {
        long j2 = j;
        mainActivity.lastRefreshTime = j2;
        return j2;
    }

    public static RefreshHeader createRefreshHeader(Context host, RefreshLayout event) {
        LoadingHeader header = new LoadingHeader(host);
        // The same primary color is passed for both color slots.
        header.setPrimaryColors(ColorCompat.getColor(host, ColorRes.colorPrimary), ColorCompat.getColor(host, ColorRes.colorPrimary));
        header.setEnableLastTime(false);
        return header;
    }

    public static RefreshFooter createRefreshFooter(Context host, RefreshLayout event) {
        return new LoadingFooter(host);
    }

    static {
//        设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> createRefreshHeader(context, layout));
//        设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> createRefreshFooter(context, layout));
    }

    public ciy getDisposable() {
        return disposable;
    }
}
