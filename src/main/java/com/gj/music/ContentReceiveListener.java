package com.gj.music;

public interface ContentReceiveListener {
    /**
     * Receives a ContentInfo and returns a ContentInfo as the result.
     */
    ContentInfo onReceiveContent(ContentInfo payload);
}
