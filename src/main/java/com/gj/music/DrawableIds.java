/*
 * Holds drawable resource ids as public, non-final static ints, so any code can reassign them. The
 * numeric ones are fixed literals. The rest are read from the app's generated R class when the
 * class initialises.
 */
package com.gj.music;

public abstract class DrawableIds {

    public static int ICON_ID_1232 = 2131231232;

    public static int ICON_ID_1235 = 2131231235;

    public static int ICON_ID_1410 = 2131231410;

    public static int ICON_ID_1234 = 2131231234;

    public static int ICON_ID_1408 = 2131231408;

    public static int ICON_ID_1233 = 2131231233;

    public static int ICON_ID_1263 = 2131231263;

    public static int ICON_ID_1409 = 2131231409;

    public static int ICON_ID_1231 = 2131231231;

    /**
     * These take the value the build assigned in R, so they follow resource changes, unlike the
     * literal ids above.
     */
    public static int NOTIFICATION_ICON = com.superbtools.free.online.offline.music.player.R.drawable.ic_play;
    public static int defaultCover = com.superbtools.free.online.offline.music.player.R.drawable.default_cover;
    public static int icon_volume_pos = com.superbtools.free.online.offline.music.player.R.drawable.playback_seek_thumb;

    public static int starFull = com.superbtools.free.online.offline.music.player.R.drawable.rating_star_full;
    public static int starEmpty = com.superbtools.free.online.offline.music.player.R.drawable.rating_star_empty;

}
