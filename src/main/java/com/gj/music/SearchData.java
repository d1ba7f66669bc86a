package com.gj.music;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache on disk, as the settings screen shows it under the version.
 */
public abstract class SearchData {

    /**
     * Makes sure the cache directory exists.
     */
    public static void check(Context context) {
        File dir = context.getCacheDir();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Size of the cache directories as text, e.g. "1.5 MB".
     */
    public static String load(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        if (size < 1024) {
            return size + " B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", size / 1024f);
        }
        return String.format(Locale.US, "%.1f MB", size / (1024f * 1024f));
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
