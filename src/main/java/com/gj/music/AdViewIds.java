/*
 * Collects the child view ids of the native ad layouts in one place, for code that finds those
 * views by id.
 */
package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * View ids inside the native ad layouts (see AdLayouts).
 */
public final class AdViewIds {
    public static final int nativeAdView = R.id.ads_native_ad_view;
    public static final int placeholder = R.id.ads_placeholder;
    public static final int media = R.id.ads_media;
    public static final int icon = R.id.ads_icon;
    public static final int headline = R.id.ads_headline;
    public static final int body = R.id.ads_body;
    public static final int callToAction = R.id.ads_call_to_action;
    /**
     * These ids carry the ads_max prefix. findViewById returns null for any of them in a layout
     * that lacks it.
     */
    public static final int titleText = R.id.ads_max_title;
    public static final int bodyText = R.id.ads_max_body;
    public static final int iconImage = R.id.ads_max_icon;
    public static final int mediaContainer = R.id.ads_max_media;
    public static final int optionsContainer = R.id.ads_max_options;
    public static final int ctaButton = R.id.ads_max_cta;

    private AdViewIds() {
    }
}
