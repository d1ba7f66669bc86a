/*
 * Resource ids, not text, for the app name, the network-unavailable message and the play-failed
 * message; resolve them with Context.getString.
 */
package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * String ids of the music service.
 */
public abstract class AppStrings {
    public static final int APP_NAME = R.string.app_name;
    public static final int NETWORK_ERROR = R.string.network_unavailable;
    public static final int PLAY_FAILED = R.string.playback_play_failed;
}
