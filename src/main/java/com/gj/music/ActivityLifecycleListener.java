/*
 * Implements the activity callback with an empty body, ignoring ready activities.
 */
package com.gj.music;

import android.app.Activity;

public final class ActivityLifecycleListener implements ActivityCallback {
    @Override
    public void onActivityReady(Activity activity) {

    }

}
