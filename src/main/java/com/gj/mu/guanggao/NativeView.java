package com.gj.mu.guanggao;

import android.content.Context;
import android.util.AttributeSet;

import com.gj.music.AdManager3;
import com.gj.music.NativeAdContainer;

/**
 * Native ad view of the home screen and the play dialog, over NativeAdContainer. VIP users get no
 * native ads.
 */
public class NativeView extends NativeAdContainer {
    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {
        showNative();
    }

    /** Renders a fresh ad if this view is shown. */
    public void resume() {
        refreshNative();
    }

    /** Loads native ads into the pool. */
    public void reload() {
        if (!isLoadDisabled()) loadNative();
    }

    /** Shows the ad, or hides it once the user is VIP (called again after a purchase). */
    public void loadAd() {
        if (isLoadDisabled()) {
            hideNative();
        } else {
            showNative();
        }
    }

    @Override
    public boolean isLoadDisabled() {
        return AdManager3.isVipValid();
    }
}
