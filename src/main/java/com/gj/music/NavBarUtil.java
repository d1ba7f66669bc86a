/*
 * Static system-UI helpers: one reads the status bar height from a platform dimension resource,
 * and the other switches only the light-navigation-bar flag on the window's decor view.
 */
package com.gj.music;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * Status bar height and navigation bar appearance.
 */
public abstract class NavBarUtil {

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the resource name is not found, and the method then reports
        // 0 px.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * light = dark navigation bar icons on a light bar.
     */
    public static void setLightNavBar(Activity activity, boolean light) {
        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists from API 26, so on older versions the call
        // does nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            View decor = activity.getWindow().getDecorView();
            // Reading the current flags first means only this bit changes, and flags such as a
            // light status bar are kept.
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
