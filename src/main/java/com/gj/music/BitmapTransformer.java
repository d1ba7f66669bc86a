/*
 * A Glide Key whose transform returns a resource sized to outWidth by outHeight; being a Key lets
 * it take part in cache keys.
 */
package com.gj.music;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import android.content.Context;

public interface BitmapTransformer extends Key {
    Resource transform(Context context, Resource resource,
                                          int outWidth, int outHeight);

}
