package com.gj.music;

import android.view.View;

/**
 * Keeps a screen's toolbar clear of the status bar (top padding of its height).
 */
public abstract class ToolbarHelper {
    public static void setup(View toolbar) {
        if (toolbar == null) {
            return;
        }
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + NavBarUtil.getStatusBarHeight(toolbar.getContext()),
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }
}
