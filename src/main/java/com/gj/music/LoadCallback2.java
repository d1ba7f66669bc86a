package com.gj.music;

/**
 * Result of an ad load.
 */
public interface LoadCallback2 {
    void onResult(boolean loaded);
}
