/*
 * Runs the settings screen: it shows the app version, a sleep-timer countdown and rows for the
 * timer, VIP purchase, store, rating, feedback, about and purchase restore. getContentLayout
 * inflates the binding, initViews injects the presenter, initDataBinding wires the row listeners
 * and initFragments fills the version and asks the presenter to load. The later steps dereference
 * binding and presenter, so they rely on getContentLayout and initViews having run first. A VIP
 * tap registers a SettingPayCallback with AdManager3 before starting the purchase flow, and that
 * callback reports the result back to this activity. Every touch is passed to SafeDK before normal
 * dispatch.
 */
package com.gj.mu.ye;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.gj.music.AdManager3;
import com.gj.music.AppRater;
import com.gj.music.DeviceUtils;
import com.gj.music.MusicApplication;
import com.gj.music.SearchPresenter2;
import com.gj.music.SettingBinding;
import com.gj.music.SettingView;
import com.gj.music.StyleIds2;
import com.gj.music.TimeUtils;
import com.gj.mu.ss.BaseActivity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

public class SettingActivity extends BaseActivity<SearchPresenter2> implements SettingView {

    /**
     * Incremented on every rating-row tap, whichever branch runs.
     */
    public int clickCount;
    public SettingBinding binding;

    @Override
    public void setSubtitle(String subTitle) {
        binding.subtitleText.setText(subTitle);
    }

    @Override
    public void initViews() {
        component.inject(this);
    }

    @Override
    public View getContentLayout() {
        // The binding is created only here, and every other method that touches views reads it.
        binding = SettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initDataBinding() {
        setupClickListeners();
    }

    @Override
    public void initFragments() {
        String text = "V " + DeviceUtils.getVersionName(SettingActivity.this);
        binding.versionText.setText(text);
        // presenter is set by the injection in initViews, which must come before this call.
        presenter.loadData();
    }

    @Override
    public void onSeekPosition(long pos) {
        super.onSeekPosition(pos);
        if (binding.timerText != null) {
            // A positive position shows the formatted remaining time. Zero or less hides the text
            // with INVISIBLE, so the row keeps its layout space.
            if (pos > 0L) {
                binding.timerText.setText(TimeUtils.formatTime(pos));
                binding.timerText.setVisibility(View.VISIBLE);
            } else {
                binding.timerText.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setupClickListeners() {
        // The VIP row is hidden when the configured pay level is below 3 or VIP is already valid.
        // For example, level 2 hides it even without VIP, while level 3 with no valid VIP leaves
        // it visible.
        if (MusicApplication.getInstance().getConfig().getPayLevel() < 3 || AdManager3.isVipValid()) {
            binding.vipItem.setVisibility(View.GONE);
        }
        binding.timedItem.setOnClickListener(this::onTimedClick);
        binding.vipItem.setOnClickListener(this::onVipPurchaseClick);
        binding.storeItem.setOnClickListener(this::openAppStore);
        binding.rateItem.setOnClickListener(this::onRateClick);
        binding.feedItem.setOnClickListener(this::onFeedClick);
        binding.aboutItem.setOnClickListener(this::onAboutClick);
        binding.restoreItem.setOnClickListener(this::onRestoreClick);
    }

    private void openAppStore(View view) {
        AppRater.openStore(getApplicationContext(), getPackageName());
    }

    public final void onTimedClick(View v) {
        safedkStartActivity(this, new Intent(this, TimedActivity.class));
    }

    public final void onVipPurchaseClick(View v) {
        // Returns before registering a listener or starting a purchase when VIP is already active.
        if (AdManager3.isVipValid()) {
            return;
        }
        // The callback is registered before the flow starts, so the purchase result can reach this
        // screen.
        AdManager3.addPayListener(new SettingPayCallback(SettingActivity.this));
        AdManager3.trackEvent("内付", "设置页付费点击");
        AdManager3.launchPurchaseFlow(SettingActivity.this, 3);
    }

    public final void onAboutClick(View v) {
        shareApp(null);
    }

    private void onRateClick(View v) {
        // Opens the store only when the configured latest version code is higher than the
        // installed one. For example, latest 12 against installed 10 opens the store, and 10
        // against 10 shows a message.
        int latestVersionCode = MusicApplication.getInstance().getConfig().getLatestVersionCode();
        int code = DeviceUtils.getVersionCode(this);
        if (latestVersionCode > code) {
            AppRater.openStore(MusicApplication.getInstance(), getPackageName());
        } else {
            onMessage(getString(StyleIds2.styleIdA06));
        }
        clickCount += 1;
    }

    public final void onFeedClick(View v) {
        safedkStartActivity(this, new Intent(this, FeedActivity.class));
    }

    public final void onRestoreClick(View v) {
        presenter.restorePurchases();
    }

    // Starts an activity through SafeDK's ad-click tracking
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is logged but neither tracked nor started.
        if (intent == null) {
            return;
        }
        // The intent goes to SafeDK's ad-click detection before the activity starts.
        BrandSafetyUtils.detectAdClick(intent, "com.android.billingclient");
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.activityOnTouch(this, "com.android.billingclient", me);
        return super.dispatchTouchEvent(me);
    }
}
