/*
 * Holds one public static non-final int that any class may reassign.
 */
package com.gj.music;

public abstract class ThemeIds {
    public static int themeAttrId = 0x7f040142;
}
