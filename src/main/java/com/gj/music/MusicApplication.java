package com.gj.music;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.library.musicplay.AbsBaseActivity;
import com.library.musicplay.FirstEntity;
import com.library.musicplay.greendao.DaoMaster;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.MusicEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * Base of the app's Application (App): keeps the config, the database session, the app-wide
 * objects the components set (ExtractorFieldSetters) and the current activity, and runs App's
 * start hooks.
 */
public class MusicApplication extends Application {
    public static MusicApplication instance;

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public int startedActivityCount;
    public Activity currentActivity;
    public long lastRefreshTime;
    public ViewGroup rootView;

    public DaoSession daoSession;
    public OnlineMusicApi helper;
    public LaunchDataLoader playerController;
    public MusicLibraryRepository stateHolder;
    public FloatingPlayer navigator;
    public VideoPlayerController adManager;

    public FirstEntity config;
    public int popupCount;
    public int barHeight;
    public boolean adsDisabled;

    public static MusicApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(activityCallbacks);
        // The app-wide objects (what the app component injects into the application): the
        // database, the floating player and the video player. The network module (ciy, built in
        // initPlayer) adds the data service, the online api and the recommendation loader.
        if (daoSession == null) {
            ExtractorFieldSetters.setDaoSession(this, DaoMaster.newDevSession(this, "music.db"));
        }
        if (adManager == null) {
            adManager = new VideoPlayerController();
        }
        if (navigator == null) {
            ExtractorFieldSetters.setListener(this, new PlayerPanel(this));
        }
        initModules();
        initPlayer();
    }

    /**
     * Tracks the current activity and how many activities are started.
     */
    public ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
            currentActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    };

    public void initModules() {
    }

    public void initPlayer() {
    }

    /**
     * The config fetch answered; code 1 = success.
     */
    public void onConfigLoaded(FirstEntity entity, int code) {
        if (entity != null) {
            config = entity;
        }
    }

    /**
     * The config that the fetch saved before its checks. Its pre-data values (the mima fields, in
     * the order the config declares them) are kept as the preferences pre_data_1 to pre_data_9,
     * which the music API requests read (pre_data_5, pre_data_8).
     */
    public void savePreData(FirstEntity first) {
        if (first != null) {
            config = first;
            String[] preData = {first.getMima_ht(), first.getMima_s(), first.getMima_ct(), first.getMima_m(), first.getMima_yb(),
                    first.getMima_ybei(), first.getMima_g(), first.getMima_g_api(), first.getMima_hts()};
            for (int i = 0; i < preData.length; i++) {
                PrefsHelper.putString(this, "pre_data_" + (i + 1), preData[i]);
            }
        }
    }

    public void loadAd(String ip, int one, int two) {
    }

    public void onRecommendLoaded(MusicEntity playEntity, List list) {
    }

    public void onPlaylistChanged(MusicEntity e, List<? extends MusicEntity> list) {
    }

    public void onListChanged(MusicEntity e, List<? extends MusicEntity> list) {
    }

    /**
     * New recommendations are wanted (home pull-to-refresh).
     */
    public void onDataReady() {
    }

    public void refreshData() {
    }

    public boolean isAppVisible() {
        return startedActivityCount > 0;
    }

    /**
     * The config in force: the fetched one, else the defaults the app starts with.
     */
    public FirstEntity getConfig() {
        if (config == null) {
            config = new FirstEntity(1, 0);
        }
        return config;
    }

    public void disableAds() {
        adsDisabled = true;
        AdManager3.setAdsEnabled(false);
    }

    public boolean shouldShowAds() {
        return getConfig().getAd_review() != 1;
    }

    /**
     * A song that is a video (is_mv 1) in video mode (media type 4) plays in the floating player.
     */
    public boolean canPlay(MusicEntity entity) {
        return entity == null || entity.getIs_mv() != 1 || getConfig().getMedia_type() != 4;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public void updateLocale() {
        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(Locale.getDefault());
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /**
     * Audio files may have changed: the media store is read again (MusicIndex), then the
     * local-music readers reload (RefreshEvent).
     */
    public void onMediaStoreChanged() {
        MusicIndex.getInstance().refresh(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public AbsBaseActivity getCurrentBaseActivity() {
        return currentActivity instanceof AbsBaseActivity ? (AbsBaseActivity) currentActivity : null;
    }

    public FloatingPlayer getNavigator() {
        return navigator;
    }

    public VideoPlayerController getAdManager() {
        return adManager;
    }

    public MusicLibraryRepository getStateHolder() {
        return stateHolder;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public int getBarHeight() {
        return barHeight;
    }

    public int getPopupCount() {
        return popupCount;
    }

    public void setPopupCount(int popupCount) {
        this.popupCount = popupCount;
    }
}
