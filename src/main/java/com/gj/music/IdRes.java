/*
 * Gives readable names to the view ids in the floating player window's layout. Each constant is a
 * direct alias of one R.id entry with the fp_ prefix, so renaming a view in the layout only needs
 * the matching line here. The view code finds controls, text views and the embedded player view
 * through these names.
 */
package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * View ids of the floating player window (LayoutRes.FLOATING_WINDOW_LAYOUT).
 */
public abstract class IdRes {
    public static final int ADD_BUTTON = R.id.fp_add_button;
    public static final int AUTHOR_TEXT = R.id.fp_author_text;
    public static final int BACK_BUTTON = R.id.fp_back_button;
    public static final int BOTTOM_BAR = R.id.fp_bottom_bar;
    public static final int CLOSE_AREA = R.id.fp_close_area;
    public static final int COMPACT_BUTTON = R.id.fp_compact_button;
    public static final int CONTROLS_LAYOUT = R.id.fp_controls_layout;
    public static final int FAVORITE_BUTTON = R.id.fp_favorite_button;
    /**
     * The fullscreen button, info layout and container are separate ids; each must exist in the
     * layout or lookups through it return null.
     */
    public static final int FULLSCREEN_BUTTON = R.id.fp_fullscreen_button;
    public static final int FULLSCREEN_INFO_LAYOUT = R.id.fp_fullscreen_info_layout;
    public static final int FULLSCREEN_LAYOUT = R.id.fp_fullscreen_layout;
    public static final int LIKE_BUTTON = R.id.fp_like_button;
    public static final int MINIMIZE_ICON = R.id.fp_minimize_icon;
    public static final int NEXT_BUTTON = R.id.fp_next_button;
    public static final int PANEL_VIEW = R.id.fp_panel_view;
    public static final int PAUSE_BUTTON = R.id.fp_pause_button;
    public static final int PLAYLIST = R.id.fp_playlist;
    /**
     * Play, pause and resume are three separate views, not one toggled view.
     */
    public static final int PLAY_BUTTON = R.id.fp_play_button;
    public static final int PLAY_MODE_BUTTON = R.id.fp_play_mode_button;
    public static final int PLAY_MODE_ICON = R.id.fp_play_mode_icon;
    public static final int PREVIOUS_BUTTON = R.id.fp_previous_button;
    public static final int REPEAT_BUTTON = R.id.fp_repeat_button;
    public static final int RESUME_BUTTON = R.id.fp_resume_button;
    public static final int REWIND_BUTTON = R.id.fp_rewind_button;
    public static final int SETTINGS_BUTTON = R.id.fp_settings_button;
    public static final int SHUFFLE_BUTTON = R.id.fp_shuffle_button;
    /**
     * Three distinct title views; setting one does not update the others.
     */
    public static final int TITLE_TEXT = R.id.fp_title_text;
    public static final int TITLE_TEXT_MINI = R.id.fp_title_text_mini;
    public static final int TITLE_TEXT_SMALL = R.id.fp_title_text_small;
    public static final int TOP_BAR = R.id.fp_top_bar;
    /**
     * The view that hosts the embedded player.
     */
    public static final int YOUTUBE_PLAYER_VIEW = R.id.fp_youtube_player_view;
}
