package com.gj.music;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gj.mu.mutils.mediagilde.MediaGlideModule;

/**
 * Entry to Glide for the screens: Glide.with, with the app's MediaGlideModule (AudioCover
 * loader) registered on first use.
 */
public abstract class ImageLoader {
    public static boolean registered;

    public static RequestManager with(Context context) {
        register(context);
        return Glide.with(context);
    }

    public static synchronized void register(Context context) {
        if (registered) {
            return;
        }
        registered = true;
        Glide glide = Glide.get(context);
        new MediaGlideModule().registerComponents(context.getApplicationContext(), glide, glide.getRegistry());
    }
}
