/*
 * Reacts to a purchase started from the play screen's pay banner. On success it hides the banner,
 * shows a success message, refreshes the top-bar ads and logs an event, all on the UI thread. On
 * failure with the VIP flag set, it opens the VIP screen and logs a cancellation event.
 */
package com.gj.mu.ye;

import android.content.Intent;
import android.view.View;

import com.gj.music.AdManager3;
import com.gj.music.LogUtil;
import com.gj.music.PayCallback;
import com.gj.music.StyleIds2;

public class PayResultListener implements PayCallback {
    private final PlayActivity playActivity;
    public PayResultListener(PlayActivity playActivity) {
        this.playActivity=playActivity;
    }

    @Override
    public boolean onPayResult(boolean paySuccess, int code, boolean isVipActivated, String sku, String orderId, String purchaseToken, int quantity, long purchaseTime) {
        // A failed payment with the VIP flag unset does nothing here.
        if(paySuccess){
            playActivity.runOnUiThread(()->showPaySuccess());
        }else{
            if(isVipActivated){
                playActivity.startActivity(new Intent(playActivity,VipActivity.class));
                AdManager3.trackEvent("内付","播放页付费取消");
            }
        }
        return true;
    }
    /**
     * The activity's binding is read through the static PlayActivity.getBinding accessor.
     */
    public final void showPaySuccess(){
        PlayActivity.getBinding(playActivity).payBanner.setVisibility(View.GONE);
        playActivity.onMessage(playActivity.getString(StyleIds2.paySuccess));
        LogUtil.d("===pay=success===1=");
        playActivity.refreshTopBarAds();
        LogUtil.d("===pay=success===2=");
        AdManager3.trackEvent("内付","播放页付费成功");
    }
    @Override
    public void onSetupFinished() {}
}
