package com.gj.music;

/**
 * Progress of a native ad load batch.
 */
public interface NativeAdCallback {
    default void onLoadStart() {
    }

    void onLoadResult(boolean loaded);

    void onError();
}
