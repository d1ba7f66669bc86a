package com.gj.music;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

/**
 * Checks that a local song's uri still resolves.
 */
public abstract class UriFiles {
    /**
     * The display name of a content uri, or the path of an existing file; null when the uri no
     * longer resolves.
     */
    public static String query(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    String name = cursor.getString(0);
                    return name != null ? name : uri.toString();
                }
            } catch (Exception e) {
                LogUtil.d("uri not found: " + uri + " " + e);
            }
            return null;
        }
        String path = uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : null;
        return path != null && new File(path).exists() ? path : null;
    }
}
