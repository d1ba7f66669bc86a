/*
 * Receives the purchase result for a purchase started from the settings screen and acts on the
 * given SettingActivity. On success it refreshes the activity's top-bar ads, shows a confirmation
 * message and tracks the event. On any other outcome it opens VipActivity and tracks a
 * cancellation.
 */
package com.gj.mu.ye;

import android.content.Context;
import android.content.Intent;

import com.gj.music.AdManager3;
import com.gj.music.PayCallback;
import com.gj.music.StyleIds2;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public class SettingPayCallback implements PayCallback {
    public final SettingActivity activity;

    public SettingPayCallback(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onSetupFinished() {
    }

    @Override
    public boolean onPayResult(boolean success, int vipOrderType, boolean state, String productId, String orderId, String purchaseToken, int shopType, long remaining) {
        // Only success is checked. The order type, state, ids, token, shop type and remaining time
        // are ignored.
        if (success) {
            activity.refreshTopBarAds();
            activity.onMessage(activity.getString(StyleIds2.styleIdA05));
            AdManager3.trackEvent("内付", "设置页付费成功");
        } else {
            safedkStartActivity(activity, new Intent(activity, VipActivity.class));
            AdManager3.trackEvent("内付", "设置页付费取消");
        }
        // Returns true from both branches.
        return true;
    }

    // Starts an activity through SafeDK's ad-click tracking
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped after logging, so no VipActivity opens.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.android.billingclient");
        context.startActivity(intent);
    }
}
