/*
 * Names the dimension resources used by the seek bar, rating stars, bars and top-bar offset, so
 * other code refers to these fields instead of R directly.
 */
package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * Dimension ids of the custom views and screens.
 */
public abstract class DimenIds {
    public static final int barWidth = R.dimen.bar_width;
    public static final int seek_bar_offset = R.dimen.seek_bar_offset;
    public static final int seekbarStrokeWidth = R.dimen.seekbar_stroke_width;
    public static final int starSize = R.dimen.star_size;
    public static final int starSpacing = R.dimen.star_spacing;
    public static final int topBarOffset = R.dimen.top_bar_offset;
}
