package com.gj.music;

import androidx.core.view.ContentInfoCompat;

public interface ContentReceiveListener {
    /**
     * Receives a ContentInfoCompat and returns a ContentInfoCompat as the result.
     */
    ContentInfoCompat onReceiveContent(ContentInfoCompat payload);
}
