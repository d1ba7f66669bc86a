// Stand-in for SafeDK's ad-click tracker com.safedk.android.analytics.brandsafety.BrandSafetyUtils
// (not served on Maven Central). Only the member the app calls; it records nothing.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public final class BrandSafetyUtils {
    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String sdkPackage) {
    }
}
