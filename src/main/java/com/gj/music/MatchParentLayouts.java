/*
 * Builds FrameLayout parameters that fill the parent in both dimensions, where -1 is MATCH_PARENT;
 * defaultParams just delegates.
 */
package com.gj.music;

import android.widget.FrameLayout;

public abstract class MatchParentLayouts {
    public static final FrameLayout.LayoutParams defaultParams() {
        return matchParentParams();
    }
    public static final FrameLayout.LayoutParams matchParentParams() {
        return new FrameLayout.LayoutParams(-1, -1);
    }
}
