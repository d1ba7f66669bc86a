package com.gj.music;

/**
 * 颜色资源ID
 */
public abstract class ColorIds {
    /**
     * Fields are not final, so readers get whatever value is currently assigned.
     */
    public static int colorPrimary = 2131100401;
    public static int colorAccent = 2131100402;
    public static int colorSurface = 2131100381;
}
