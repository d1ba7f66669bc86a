/*
 * Re-exports the BaseTopBar styleable array and the indices of its attributes, for reading the top
 * bar's XML attributes.
 */
package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * The top bar's XML attributes (declare-styleable BaseTopBar).
 */
public abstract class StyleableAttrs3 {
    /**
     * This array is what obtainStyledAttributes takes. Each constant below is a position in the
     * TypedArray it returns, not an attribute id.
     */
    public static final int[] styleableAttrs = R.styleable.BaseTopBar;
    /**
     * The indices are valid only against a TypedArray obtained with this exact array.
     */
    public static final int styleableAttrs_backgroundAttr = R.styleable.BaseTopBar_topBarBackground;
    public static final int styleableAttrs_leftIconVisibleAttr = R.styleable.BaseTopBar_topBarLeftIconVisible;
    public static final int styleableAttrs_fitStatusBarAttr = R.styleable.BaseTopBar_topBarFitStatusBar;
    public static final int styleableAttrs_rightImageAttr = R.styleable.BaseTopBar_topBarRightImage;
    public static final int styleableAttrs_rightImageVisibleAttr = R.styleable.BaseTopBar_topBarRightImageVisible;
    public static final int styleableAttrs_leftImageAttr = R.styleable.BaseTopBar_topBarLeftImage;
    public static final int styleableAttrs_titleColorAttr = R.styleable.BaseTopBar_topBarTitleColor;
    public static final int styleableAttrs_rightTextColorAttr = R.styleable.BaseTopBar_topBarRightTextColor;
    public static final int styleableAttrs_titleSizeAttr = R.styleable.BaseTopBar_topBarTitleSize;
    /**
     * Every index is read the same way; the TypedArray getter chosen (boolean, colour, dimension
     * or string) decides how the value is taken.
     */
    public static final int styleableAttrs_loadingAttr = R.styleable.BaseTopBar_topBarLoading;
    public static final int styleableAttrs_titleAttr = R.styleable.BaseTopBar_topBarTitle;
    public static final int styleableAttrs_rightTextAttr = R.styleable.BaseTopBar_topBarRightText;
}
