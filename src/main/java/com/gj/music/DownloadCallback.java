package com.gj.music;

/**
 * Events of the download service, keyed by the song id: finished, progress (percent and its
 * text), failed.
 */
public interface DownloadCallback {

    void onComplete(String url);

    void onProgress(String url, int percent, String tip);

    void onFailed(String url);
}
