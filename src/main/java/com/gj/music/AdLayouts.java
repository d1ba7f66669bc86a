package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * Layouts of the native ad views.
 */
public final class AdLayouts {
    /** Shown while a native ad loads (NativeAdContainer). */
    public static final int placeholder = R.layout.ads_native_placeholder;
    /** Default AdMob native layout of NativeAdContainer. */
    public static final int defaultNative = R.layout.ads_native_default;
    /** AppLovin MAX native layout (AdManager). */
    public static final int nativeAdLayout = R.layout.ads_max_native;

    private AdLayouts() {
    }
}
