/*
 * Lets Glide load AudioCover models by registering AudioCoverStreamFactory, which produces an
 * InputStream for each cover, in the app-wide Glide registry. The base registration runs first and
 * the append call adds the loader after those already registered for that type, so it does not
 * replace them.
 */
package com.gj.mu.mutils.mediagilde;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.gj.music.AudioCoverStreamFactory;
import com.gj.music.AudioCover;

import java.io.InputStream;

public class MediaGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context ctx, Glide glide, Registry registry) {
        super.registerComponents(ctx, glide, registry);

        // 关键：给 AudioCover 注册一个“产出 InputStream”的加载器
        registry.append(AudioCover.class, InputStream.class, new com.gj.music.AudioCoverStreamFactory());
    }


}
