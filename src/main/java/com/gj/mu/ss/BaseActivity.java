/*
 * Base class for activities that hooks ads and services into the steps of the AbsBaseActivity
 * lifecycle. initToolbar finds mTopBar, which initPresenter and refreshTopBarAds later drive
 * according to the ad_banner config. initLogic binds ItemView and BindService, and initDataSource
 * builds a component from App's shared task. initEvents and onBackHandled choose between
 * interstitial loads depending on whether the activity is MainActivity, LoadingActivity or any
 * other, and every launch goes through startActivitySafe.
 */
package com.gj.mu.ss;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.gj.music.AdManager3;
import com.gj.music.AppComponent;
import com.gj.music.ActivityVisitor;
import com.gj.music.BasePresenter;
import com.gj.music.MusicApplication;
import com.gj.music.StyleIds2;
import com.gj.music.ToolbarHelper;
import com.gj.music.ViewIds;
import com.gj.mu.ye.MainActivity;
import com.gj.mu.ye.PlayActivity;
import com.gj.mu.ye.LoadingActivity;
import com.gj.mu.ye.custom.BaseTopBar;
import com.gj.mu.ye.custom.PlayerView;
import com.library.musicplay.AbsBaseActivity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

/**
 * 所有页面基类。
 * - 初始化工具栏与顶部栏加载；
 * - 绑定后台 Service；
 */
public abstract class BaseActivity<T extends BasePresenter> extends AbsBaseActivity<T, PlayerView> {
    public ActivityVisitor component;
    public BaseTopBar mTopBar;

    @Override
    public void updatePlayUi() {
        // The play screen opens when the open_play flag is set, and otherwise only when AdManager3
        // allows it.
        if (AdManager3.getConfigBoolean("open_play")) {
            BaseActivity.startActivitySafe(this,new Intent(this, PlayActivity.class));
        } else {
            if (AdManager3.canOpenPlay() ) {
                BaseActivity.startActivitySafe(this,new Intent(this, PlayActivity.class));
            }
        }
    }

    @Override
    public void initPresenter() {
        if (mTopBar != null) {
            // With ad_banner 1 the bar always starts loading; with 2, Math.random() * 2 cast to
            // int gives 0 or 1, so roughly half the time; any other value does nothing.
            if (MusicApplication.getInstance().getConfig().getAd_banner() == 1) {
                mTopBar.startLoading();
            } else if (MusicApplication.getInstance().getConfig().getAd_banner() == 2) {
                int banner = (int) (Math.random() * 2);
                if (banner == 0) {
                    mTopBar.startLoading();
                }
            }
        }
    }

    public void shareApp(String extra) {
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent intents = new Intent();
        intents.setAction(Intent.ACTION_SEND);
        intents.setType("text/plain");
        // The shared text is the string resource, a CRLF line break, and then the store URL built
        // from this package name.
        intents.putExtra(Intent.EXTRA_TEXT, getString(StyleIds2.styleIdA28) + "\r\n" + url);
        startActivitySafe(this,Intent.createChooser(intents, getString(StyleIds2.styleIdA08)));
    }

    public void refreshTopBarAds() {
        if (mTopBar != null) {
            // Only ad_banner mode 1 stops the bar here, so the random start in mode 2 is never
            // stopped by this method.
            if (MusicApplication.getInstance().getConfig().getAd_banner() == 1) {
                mTopBar.stopLoading();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The top bar is stopped only when an open ad is available.
        if(AdManager3.hasOpenAd()) refreshTopBarAds();
    }


    @Override
    public int getPlayerViewId() {
        return ViewIds.playerViewId;
    }

    @Override
    public void initDataSource() {
        // This assumes MusicApplication.getInstance() is an App and that its task was already
        // built in initPlayer.
        this.component = AppComponent.builder().disposable(((App) MusicApplication.getInstance()).getDisposable()).build();
    }

    @Override
    public void initParams() {
        // FLAG_SECURE blocks screenshots and screen recording, and blanks the window in the
        // recent-apps list.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void initLogic() {
        // BIND_AUTO_CREATE creates each service if it is not already running.
        bindService(new Intent(this, ItemView.class), musicServiceConnection, Context.BIND_AUTO_CREATE);
        bindService(new Intent(this, BindService.class), playbackServiceConnection, Context.BIND_AUTO_CREATE);
    }


    @Override
    public void onBackHandled() {

        // Leaving MainActivity or LoadingActivity by back loads no interstitial.
        if (!(this instanceof MainActivity) && !(this instanceof LoadingActivity)) {
            AdManager3.loadInterstitialAd(false);
        }
    }

    @Override
    public void initEvents() {
        // LoadingActivity loads nothing here; MainActivity loads with true only when loading_open
        // is false; every other activity loads with false.
        if (this instanceof LoadingActivity) return;
        if (this instanceof MainActivity) {
            if (!AdManager3.getConfigBoolean("loading_open")) {
                AdManager3.loadInterstitialAd(true);
            }
        } else {
            AdManager3.loadInterstitialAd(false);
        }
    }

    @Override
    public void initPlayerView() {
        super.initPlayerView();

    }

    @Override
    public void initToolbar() {
        // Failures are swallowed and leave mTopBar null, which the null checks in initPresenter
        // and refreshTopBarAds cover.
        try {
            mTopBar = findViewById(ViewIds.topBarId);
        } catch (Exception tx) {
        }
        try {
            ToolbarHelper.setup(findViewById(ViewIds.toolbarId));
        } catch (Exception tx) {
        }
    }

    public static void startActivitySafe(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored instead of being passed to startActivity.
        if (intent == null){
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.android.billingclient");
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is reported to DetectTouchUtils before normal dispatch, so handling of the
        // event itself is unchanged.
        DetectTouchUtils.activityOnTouch(this, "com.android.billingclient", ev);
        return super.dispatchTouchEvent(ev);
    }
}
