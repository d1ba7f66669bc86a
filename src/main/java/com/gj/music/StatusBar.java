/*
 * Records a colour resource id and, in init, paints the activity window's status bar with the
 * resolved colour.
 */
package com.gj.music;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * Status bar colour: StatusBar.with(activity).statusBarColor(colorRes).init().
 */
public class StatusBar {
    public final Activity activity;
    public int colorRes;

    public StatusBar(Activity activity) {
        this.activity = activity;
    }

    public static StatusBar with(Activity activity) {
        return new StatusBar(activity);
    }

    public StatusBar statusBarColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public void init() {
        // An id of 0, the default when statusBarColor is never called, leaves the status bar as it
        // is.
        if (colorRes != 0) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
