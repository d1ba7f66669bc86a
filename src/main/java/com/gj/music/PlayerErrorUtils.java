package com.gj.music;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;

/**
 * Returns the player's current playback error, which ExoPlayer gives as null when there is no
 * error.
 */
public abstract class PlayerErrorUtils {

    public static PlaybackException getPlayerError(ExoPlayer player) {
        return player.getPlayerError();
    }
}
