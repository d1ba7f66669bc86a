/*
 * Names the drawable resources for covers, placeholders, play/pause and the play-mode icons, with
 * several aliases. Paired fields point at the same drawable, so changing one resource affects both
 * names.
 */
package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * Drawable ids of the screens (plain placeholder shapes).
 */
public abstract class DrawableRes {
    public static final int defaultCover = R.drawable.default_cover;
    public static final int placeholder = R.drawable.placeholder;
    public static final int placeholderImage = R.drawable.placeholder_image;
    public static final int icPlay = R.drawable.ic_play;
    public static final int playIcon = R.drawable.ic_play;
    public static final int icPause = R.drawable.ic_pause;
    public static final int pauseIcon = R.drawable.ic_pause;
    public static final int icModeSequential = R.drawable.ic_mode_sequential;
    /**
     * The three ICON_ID constants repeat the mode icons in an order unlike their neighbours: 1410
     * sequential, 1408 single, 1409 random.
     */
    public static final int ICON_ID_1410 = R.drawable.ic_mode_sequential;
    public static final int icModeRandom = R.drawable.ic_mode_random;
    public static final int ICON_ID_1408 = R.drawable.ic_mode_single;
    public static final int icModeSingle = R.drawable.ic_mode_single;
    public static final int ICON_ID_1409 = R.drawable.ic_mode_random;
    public static final int selectedBackground = R.drawable.selected_background;
}
