/*
 * Holds layout resource ids as public, non-final static ints. Some are fixed literals, and the
 * rest are read from the app's generated R class.
 */
package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

public abstract class LayoutIds {
    public static int LAYOUT_ID_558501 = 2131558501;

    public static int LAYOUT_ID_558504 = 2131558504;

    public static int LAYOUT_ID_558502 = 2131558502;

    public static int LAYOUT_ID_558500 = 2131558500;

    /**
     * Resolved from R at class initialisation.
     */
    public static int songActionPanel = R.layout.song_action_panel;
    public static int musicListItem = R.layout.item_music;

    public static int emptyView = R.layout.search_empty;

    public static int songListItem = R.layout.item_songlist;

    public static int LOAD_POPUP = R.layout.dialog_loading;
}
