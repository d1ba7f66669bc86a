package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * Layouts of the floating player's two windows.
 */
public abstract class LayoutRes {
    public static final int FLOATING_WINDOW_LAYOUT = R.layout.playback_floating_window;
    public static final int FLOATING_ROOT_LAYOUT = R.layout.playback_floating_root;
}
