package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * Bitmap ids of the download notification.
 */
public abstract class ImageIds {
    public static final int LARGE_ICON = R.drawable.default_cover;
}
