// Stand-in for SafeDK's touch tracker com.safedk.android.analytics.brandsafety.DetectTouchUtils
// (not served on Maven Central). Only the members the app calls; they record nothing.
package com.safedk.android.analytics.brandsafety;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public final class DetectTouchUtils {
    private DetectTouchUtils() {
    }

    public static void activityOnTouch(Activity activity, String sdkPackage, MotionEvent event) {
    }

    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
    }
}
