/*
 * Single-method callback that hands an Activity to its implementer.
 */
package com.gj.music;

import android.app.Activity;

public interface ActivityCallback {
    void onActivityReady(Activity a);
}
