/*
 * Returns a new UriSources.Source for a Uri, choosing by SDK level: on API 23 LegacySource, from
 * 24 on Api24Source.
 */
package com.gj.music;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

/**
 * 按系统版本选择 Uri 的实现（API 24 起使用新实现）
 */
public abstract class MediaFactory {
    public static UriSources.Source create(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT < 24)
            return new UriSources.LegacySource(context, uri);
        return new UriSources.Api24Source(context, uri);
    }
}
