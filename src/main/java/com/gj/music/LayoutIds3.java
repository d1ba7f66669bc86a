package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * Layout of the floating player's controls.
 */
public abstract class LayoutIds3 {
    public static final int playerControls = R.layout.playback_player_controls;
}
