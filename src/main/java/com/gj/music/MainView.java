package com.gj.music;

import java.util.List;

/**
 * The home screen as its presenter sees it.
 */
public interface MainView extends MusicView2 {
    /**
     * Recommended playlists.
     */
    void showTopSongs(List songs);

    /**
     * Songs to show on the home list.
     */
    void showRandomSongs(List songs);

    /**
     * The one-time import finished.
     */
    void onStopPlayback();
}
