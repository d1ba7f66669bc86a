package com.gj.music;

import android.content.Context;

/**
 * Returns the transformed resource at the requested output size.
 */
public interface BitmapTransformer extends CacheKey {
    CacheValue transform(Context context, CacheValue resource,
                                          int outWidth, int outHeight);

}
