/*
 * Opens an app's store listing, first through the store app's market scheme and, if no activity
 * handles that, through the store's web page in a browser. An empty or null package name means
 * this app's own package.
 */
package com.gj.music;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the store page of an app (this one when the package is empty).
 */
public abstract class AppRater {
    public static void rateApp(Context context, String packageName) {
        openStore(context, packageName);
    }

    public static void openStore(Context context, String packageName) {
        String pkg = TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // NEW_TASK lets the intent start from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no browser handles the web page either, the failure is swallowed and nothing
            // opens.
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
