/*
 * Mirrors the SeekBarStyle styleable: the attribute array for obtainStyledAttributes and the index
 * of each sb_ attribute in the TypedArray it returns. These cover range, progress, text, track,
 * thumb and gradient settings.
 */
package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * Styleable attributes of the player's seek bar (BaseSeekBar1).
 */
public abstract class StyleableIds {
    /**
     * Shares the name of its R.styleable entry, and each index below is a position in it.
     */
    public static final int[] SeekBarStyle = R.styleable.SeekBarStyle;
    /**
     * Each index means something only with a TypedArray obtained from this array; used with
     * another, it reads an unrelated attribute.
     */
    public static final int SeekBarStyle_sb_minValue = R.styleable.SeekBarStyle_sb_minValue;
    public static final int SeekBarStyle_sb_maxValue = R.styleable.SeekBarStyle_sb_maxValue;
    public static final int SeekBarStyle_sb_progress = R.styleable.SeekBarStyle_sb_progress;
    public static final int SeekBarStyle_sb_seconderyProgress = R.styleable.SeekBarStyle_sb_seconderyProgress;
    public static final int SeekBarStyle_sb_textSize = R.styleable.SeekBarStyle_sb_textSize;
    public static final int SeekBarStyle_sb_trackColor = R.styleable.SeekBarStyle_sb_trackColor;
    public static final int SeekBarStyle_sb_progressColor = R.styleable.SeekBarStyle_sb_progressColor;
    public static final int SeekBarStyle_sb_trackStrokeWidth = R.styleable.SeekBarStyle_sb_trackStrokeWidth;
    public static final int SeekBarStyle_sb_secondProgressColor = R.styleable.SeekBarStyle_sb_secondProgressColor;
    public static final int SeekBarStyle_sb_progressStrokeWidth = R.styleable.SeekBarStyle_sb_progressStrokeWidth;
    public static final int SeekBarStyle_sb_thumbColor = R.styleable.SeekBarStyle_sb_thumbColor;
    public static final int SeekBarStyle_sb_textColor = R.styleable.SeekBarStyle_sb_textColor;
    public static final int SeekBarStyle_sb_thumbResId = R.styleable.SeekBarStyle_sb_thumbResId;
    public static final int SeekBarStyle_sb_gradientMode = R.styleable.SeekBarStyle_sb_gradientMode;
}
