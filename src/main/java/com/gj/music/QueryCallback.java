package com.gj.music;

/**
 * Result of a product-details query: true when details are cached.
 */
public interface QueryCallback {
    void onResult(boolean found);
}
