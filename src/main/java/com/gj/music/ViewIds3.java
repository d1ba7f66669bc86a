/*
 * Constants that give each control of the floating player's controls layout one name, each equal
 * to an R.id field, so code uses these names and renaming an id in the layout means updating it
 * here.
 */
package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * View ids of the floating player's controls layout (LayoutIds3.playerControls).
 */
public abstract class ViewIds3 {
    public static final int toggleButton = R.id.pc_toggle_button;
    public static final int controlsContainer = R.id.pc_controls_container;
    public static final int videoInfoLayout = R.id.pc_video_info;
    public static final int titleText = R.id.pc_title;
    public static final int authorText = R.id.pc_author;
    public static final int progressBar = R.id.pc_progress;
    public static final int shareButton = R.id.pc_share;
    public static final int playPauseButton = R.id.pc_play_pause;
    public static final int youtubeButton = R.id.pc_youtube;
    public static final int fullscreenButton = R.id.pc_fullscreen;
    public static final int customButton = R.id.pc_custom;
    public static final int actionButton = R.id.pc_action;
    /**
     * seekBar and progressBar are separate ids, so the layout holds two distinct views for
     * playback position.
     */
    public static final int seekBar = R.id.pc_seek_bar;
}
