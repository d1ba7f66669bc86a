/*
 * Static helpers that read device and package facts: the Android id, the app's version, whether a
 * package is installed, and whether a network is connected. The failures the methods guard (a null
 * id, a missing package, no connectivity service) become neutral values such as "", 0, false or
 * null instead of exceptions.
 */
package com.gj.music;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

/**
 * Device and package facts.
 */
public abstract class DeviceUtils {

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(MusicApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null; callers always get a string, possibly empty.
        return id == null ? "" : id;
    }

    /**
     * Gives the view (a spacer under the status bar) the status bar's height.
     */
    public static void fitViewToScreenHeight(Context context, View view) {
        // A null view or one not yet in a layout (no params) is skipped without error.
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = NavBarUtil.getStatusBarHeight(context);
            view.setLayoutParams(params);
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // 0 and "" below stand for a package the manager cannot find.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? "" : info.versionName;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null name returns false without asking the package manager.
        return packageName != null && getPackageInfo(context, packageName) != null;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) MusicApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Being connected, not merely available, is required; a missing service counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Folds NameNotFoundException into null, which every caller above checks.
     */
    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
