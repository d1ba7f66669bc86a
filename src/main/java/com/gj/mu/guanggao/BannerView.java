package com.gj.mu.guanggao;

import android.content.Context;
import android.util.AttributeSet;

import com.gj.music.AdManager3;
import com.gj.music.NativeAdContainer;

/**
 * Banner-position ad view of the list screens, over NativeAdContainer (native placement). VIP
 * users get no banner ads.
 */
public class BannerView extends NativeAdContainer {
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAd() {
        showNative();
    }

    public void showAd() {
        showNative();
    }

    /** Renders a fresh ad, or hides it once the user is VIP (called after a purchase). */
    public void refreshAd() {
        if (isLoadDisabled()) {
            hideNative();
        } else {
            refreshNative();
        }
    }

    @Override
    public boolean isLoadDisabled() {
        return AdManager3.isVipValid();
    }
}
