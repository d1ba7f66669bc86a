/*
 * Aliases for generated R.layout ids. Each constant holds the id of the layout named on its line,
 * so renaming or removing a layout file breaks the matching constant here.
 */
package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * Layout ids of the screens and list items.
 */
public abstract class ResourceIds2 {
    public static final int resId2131558432 = R.layout.app_open_cover;
    public static final int playerLayout = R.layout.home_player_layout;
    public static final int playlistItem = R.layout.item_home_playlist;
    public static final int songItem = R.layout.item_home_song;
    public static final int hotSongItem = R.layout.item_home_hot_song;
    /**
     * Despite the name, this id is the import progress dialog layout.
     */
    public static final int backKeyViewLayout = R.layout.dialog_import_progress;
    /**
     * Despite the name, this points at the music list activity layout.
     */
    public static final int homeView = R.layout.music_list_activity;
    public static final int itemMusic = R.layout.item_music;
    public static final int emptyLayout = R.layout.music_list_empty;
    public static final int itemSonglistLayout = R.layout.item_songlist;
    public static final int itemSonglistMusic = R.layout.item_songlist_music;
    public static final int songlistActivity = R.layout.songlist_activity;
    public static final int managerMusicActivity = R.layout.manager_music_activity;
    public static final int payDialog = R.layout.pay_dialog;
    public static final int confirmDialog = R.layout.confirm_dialog;
    public static final int createPlaylistDialog = R.layout.create_playlist_dialog;
    public static final int itemHistory = R.layout.item_history;
    public static final int itemSuggest = R.layout.item_suggest;
    public static final int SLEEP_TIMER_DIALOG = R.layout.sleep_timer_dialog;
    public static final int topBar = R.layout.top_bar;
    public static final int playBottomLayout = R.layout.playback_player_bottom;
}
