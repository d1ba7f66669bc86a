package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * Layout ids named by the code.
 */
public abstract class Layouts {
    public static final int youtubePlayer = R.layout.playback_youtube_player;
}
