package com.gj.music;

import android.content.Context;

/**
 * Glide model for the picture embedded in a local audio file, named by its content uri.
 */
public class AudioCover {
    public final Context context;
    public final String uri;

    public AudioCover(Context context, String uri) {
        this.context = context;
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
