package com.gj.music;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * When the app was first installed (milliseconds), now if unknown.
 */
public abstract class InstallTime {
    public static long get(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return System.currentTimeMillis();
        }
    }
}
