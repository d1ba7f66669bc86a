/*
 * A launch screen that starts ad loading, records one-time second-day and seventh-day launch
 * events, asks for location permission, and then opens MainActivity. The fields loadingOpen,
 * readyToEnter and loadSucceeded are shared between the permission path (prepareEntry) and the ad
 * callback (loadListener), so the open ad is shown whichever of the two finishes last. After
 * prepareEntry, the screen moves on when the open ad closes, or after a 4-second timer if no open
 * ad has loaded by then.
 */
package com.gj.mu.ye;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.gj.music.ActivityLoadingBinding;
import com.gj.music.AdCallback;
import com.gj.music.AdManager3;
import com.gj.music.AdsBridge;
import com.gj.music.InstallTime;
import com.gj.music.LogUtil;
import com.gj.music.LoginStateObserver;
import com.gj.music.MusicApplication;
import com.gj.music.PermissionRequester;
import com.gj.music.PrefsHelper;
import com.gj.music.StringIds;
import com.gj.mu.ss.BaseActivity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class LoadingActivity extends BaseActivity {
    public boolean loadingOpen;
    public boolean readyToEnter;

    public boolean loadSucceeded;
    public ActivityLoadingBinding binding;

    /**
     * Called with the result of the first location request. A refusal is counted in the persisted
     * "PREMISS_DIALOG" key, so the count carries across launches.
     */
    public final void onPermissionResult(Boolean permissions) {
        if (permissions) {
            LogUtil.log("req======a+" + permissions);
            prepareEntry();
        } else {
            LogUtil.log("req===1===a+" + permissions);
            int int1 = PrefsHelper.getInt(this, "PREMISS_DIALOG", 0) + 1;
            PrefsHelper.put(this, "PREMISS_DIALOG", int1);
            // The count is stored before this check, so refusals 1 and 2 show the explaining
            // dialog, and from the third refusal (count 3 > 2) the app goes straight on.
            if (int1 > 2) {
                prepareEntry();
            } else {
                LogUtil.log("req===2===a+" + permissions);
                new AlertDialog.Builder(this).setTitle(StringIds.permission_dialog_title).setMessage(StringIds.permission_dialog_message).setPositiveButton(StringIds.permission_dialog_confirm,
                        (dialog, which) -> {
                        }).setOnDismissListener(dialog -> {
                    // Dismissal happens after the confirm button too, so any closing of the dialog
                    // leads to one more request.
                    requestLocationAgain(dialog);
                }).create().show();
            }
        }
    }

    @Override
    public void initDataBinding() {

    }

    @Override
    public void initFragments() {

        AdManager3.loadInterstitial(this);
        // A day difference of 1 means the calendar day after install. The flag makes the event
        // fire at most once. The month is shifted by one because Calendar.MONTH counts from zero.
        if (!PrefsHelper.getBoolean(this, "SECONDARY", false) && getDaysSinceInstall() == 1) {
            Calendar calendar = Calendar.getInstance();
            AdManager3.trackEvent("次日启动",calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
            PrefsHelper.put(this, "SECONDARY", true);
        }
        // A difference of 6 is the seventh day when the install day counts as the first, again
        // guarded by its own once-only flag.
        if (!PrefsHelper.getBoolean(this, "WEEKDARY", false) && getDaysSinceInstall() == 6) {
            Calendar calendar2 = Calendar.getInstance();
            AdManager3.trackEvent("七日启动",calendar2.get(Calendar.YEAR) + "-" + (calendar2.get(Calendar.MONTH) + 1) + "-" + calendar2.get(Calendar.DAY_OF_MONTH));
            PrefsHelper.put(this, "WEEKDARY", true);
        }

        loadingOpen = AdManager3.getConfigBoolean("loading_open");
        if (loadingOpen) {
            // The listener is registered before the load starts, so a quick load result is not
            // missed.
            AdsBridge.addAdListener(loadListener);
            AdManager3.loadAppOpenAd();
        }

        new PermissionRequester(this)
                .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .request(this::onPermissionResult);

    }


    /**
     * Reached after the second request. It goes on whether or not permission was granted.
     */
    public final void onPermissionRetryResult(Boolean permissions) {
        LogUtil.log("req======a+" + permissions);
        prepareEntry();
    }

    public final void requestLocationAgain(DialogInterface dialog) {
        new PermissionRequester(this)
                .withPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION)
                .request(this::onPermissionRetryResult);
    }


    public final void prepareEntry() {
        readyToEnter = true;
        // The config is read again only if it was false before. If it was already true, the
        // listener is already registered and is not added a second time.
        if (!loadingOpen) {
            loadingOpen = AdManager3.getConfigBoolean("loading_open");
            if (loadingOpen) {
                AdsBridge.addAdListener(loadListener);
                AdManager3.loadAppOpenAd();
            }
        }
        // This covers an open ad that finished loading before entry was ready. The callback at
        // onBannerLoaded covers the reverse order.
        if (loadSucceeded) {
            AdManager3.showBanner(null,false);
        }
        MusicApplication.getInstance().updateLocale();
        // Fall back to the main screen after 4 seconds unless an open ad has loaded
        Observable.just("")
                .delay(4L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(getObserveScheduler())
                .subscribe(new LoginStateObserver<String>(null) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        // When an open ad has loaded, navigation is left to onBannerClosed
                        // instead.
                        if (!isLoadSucceeded(LoadingActivity.this)) {
                            goToMainFrom(LoadingActivity.this);
                        }
                    }
                });
    }

    public int getDaysSinceInstall() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(new Date(InstallTime.get(this)));
        int nowDay;
        int installDay;
        // In the same year this is a plain day-of-year difference, for example install day 100 and
        // today 105 give 5.
        if (calendar1.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            nowDay = calendar.get(Calendar.DAY_OF_YEAR);
            installDay = calendar1.get(Calendar.DAY_OF_YEAR);
            return nowDay - installDay;
        } else {
            // Days left in the install year plus the days passed in the current year
            Calendar calendar2 = Calendar.getInstance();
            // After clear, the calendar is January 1 of the install year. Rolling DAY_OF_YEAR back
            // by one wraps to that year's last day without changing the year, which gives 365 or
            // 366. For example, an install on day 364 of a 365-day year and today being day 2 give
            // 365 - 364 + 2 = 3.
            calendar2.clear();
            calendar2.set(Calendar.YEAR, calendar1.get(Calendar.YEAR));
            calendar2.roll(Calendar.DAY_OF_YEAR, -1);
            nowDay = calendar.get(Calendar.DAY_OF_YEAR);
            installDay = calendar1.get(Calendar.DAY_OF_YEAR);
            int daysInYear = calendar2.get(Calendar.DAY_OF_YEAR);
            return daysInYear - installDay + nowDay;
        }
    }

    @Override
    public void onDestroy() {
        // This detaches the listener from the shared AdsBridge, so ad events no longer reach this
        // activity.
        AdsBridge.removeAdListener(loadListener);
        super.onDestroy();
    }

    @Override
    public void initViews() {

    }

    @Override
    public View getContentLayout() {
        binding = ActivityLoadingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
    /**
     * Only the load and close events act here; every other callback is empty.
     */
    public AdCallback loadListener = new AdCallback() {
        @Override
        public void onBannerLoaded(String adModel, boolean success) {
            if (success) {
                // Each early return leaves loadSucceeded false, so the 4-second timer sends the
                // user on. These returns also skip the final log line.
                if (MusicApplication.getInstance().getConfig().getLoadAdCount() == 0) {
                    return;
                }
                if (MusicApplication.getInstance().getConfig().getOpenAdCount() == 0) {
                    return;
                }
                loadingOpen = AdManager3.getConfigBoolean("loading_open");
                if (!loadingOpen) {
                    return;
                }
                loadSucceeded = true;
                LogUtil.log(adModel + "===hasopen=" + AdManager3.hasOpenAd());
                // This shows the ad right away only if entry is already prepared. Otherwise
                // prepareEntry shows it.
                if (readyToEnter) {
                    AdManager3.showBanner(null,false);
                }
            }
            LogUtil.log(adModel + "===openLoadSuccess=" + success);
        }

        @Override
        public void onNativeLoaded(String adModel, boolean success) {

        }

        @Override
        public void onInterstitialClosed(String adModel) {

        }

        @Override
        public void onBannerClosed(String adModel) {
            // When an open ad was shown, closing it is the path to the main screen.
            goToMainFrom(LoadingActivity.this);
        }

        @Override
        public void onNativeError(String adModel) {

        }

        @Override
        public void onRewardedClosed(String adModel, boolean success) {

        }

        @Override
        public void onRewardedLoaded(String adModel) {

        }

        @Override
        public void onInterstitialShown(String adModel, boolean success) {

        }

        @Override
        public void onInterstitialLoaded(String adModel) {

        }

        @Override
        public void onAdEvent(String adModel, int error) {

        }
    };

    /**
     * Static accessors taking the activity. The setters return the value they assign.
     */
    public static void goToMainFrom(LoadingActivity loadingActivity) {
        loadingActivity.goToMain();
    }

    public static boolean isLoadSucceeded(LoadingActivity loadingActivity) {
        return loadingActivity.loadSucceeded;
    }

    public static boolean setLoadSucceeded(LoadingActivity loadingActivity, boolean z) {
        loadingActivity.loadSucceeded = z;
        return z;
    }
    /**
     * Removing the listener first keeps a later close event from calling goToMain again after the
     * timer has already navigated. finish() takes this screen off the back stack.
     */
    public final void goToMain() {
        LogUtil.log("====gomain--==");
        AdsBridge.removeAdListener(loadListener);
        startActivityWithSafeDk(this, new Intent(this, MainActivity.class));
        finish();
    }

    public static boolean isLoadingOpen(LoadingActivity loadingActivity) {
        return loadingActivity.loadingOpen;
    }

    public static boolean setLoadingOpen(LoadingActivity loadingActivity, boolean z) {
        loadingActivity.loadingOpen = z;
        return z;
    }

    public static boolean isReadyToEnter(LoadingActivity loadingActivity) {
        return loadingActivity.readyToEnter;
    }

    /**
     * A null intent is ignored. Otherwise the intent is passed to BrandSafetyUtils.detectAdClick
     * with the package string before the activity starts.
     */
    public static void startActivityWithSafeDk(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.android.billingclient");
        context.startActivity(intent);
    }

    /**
     * Every touch is passed to DetectTouchUtils before the normal dispatch, which still decides
     * the returned result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.activityOnTouch(this, "com.android.billingclient", event);
        return super.dispatchTouchEvent(event);
    }


}
