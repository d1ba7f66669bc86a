package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * Drawables of the native ad views.
 */
public final class AdDrawables {
    /** Icon of a native ad that has none. */
    public static final int iconFallback = R.drawable.ads_icon_fallback;

    private AdDrawables() {
    }
}
