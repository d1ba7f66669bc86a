/*
 * Holds color resource IDs in mutable static int fields: three as plain literals, two read from
 * the generated R.color class.
 */
package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * 颜色资源ID
 */
public abstract class ColorIds {
    public static int colorPrimary = 2131100401;
    public static int colorAccent = 2131100402;
    public static int colorSurface = 2131100381;
    public static int barColor = R.color.bar_color;
    public static int POPUP_BACKGROUND = R.color.popup_background;
}
