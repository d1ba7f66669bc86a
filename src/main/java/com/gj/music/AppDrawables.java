package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * Drawable ids of the music service.
 */
public abstract class AppDrawables {
    public static final int DEFAULT_COVER = R.drawable.default_cover;
}
