/*
 * Resource ids of the screens' colours, not ARGB values; pass them through ColorCompat.getColor
 * before use. They cover the primary colour, selected and unselected text, title and author
 * colours with their selected forms, the stroke, and highlighted and normal text.
 */
package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * Colour ids of the screens.
 */
public abstract class ColorRes {
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int selectedText = R.color.selected_text;
    public static final int unselectedText = R.color.unselected_text;
    public static final int authorColor = R.color.author_color;
    public static final int selectedAuthorColor = R.color.selected_author_color;
    public static final int selectedTitleColor = R.color.selected_title_color;
    public static final int titleColor = R.color.title_color;
    public static final int strokeColor = R.color.stroke_color;
    public static final int textColorHighlight = R.color.text_color_highlight;
    public static final int textColorNormal = R.color.text_color_normal;
}
