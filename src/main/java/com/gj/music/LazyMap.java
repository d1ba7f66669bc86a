/*
 * Keeps a mutable map and hands out a read-only snapshot of it, built on first request.
 */
package com.gj.music;

import java.util.Collections;

import java.util.HashMap;
import java.util.Map;

public final class LazyMap {
    public final Map mutableMap = new HashMap();
    public Map unmodifiableMap;

    // Builds the read-only copy once, on first request
    public synchronized Map getUnmodifiableMap() {
        // Once the snapshot is built, later changes to mutableMap never show in it.
        if (this.unmodifiableMap == null) {
            this.unmodifiableMap = Collections.unmodifiableMap(new HashMap(this.mutableMap));
        }
        return this.unmodifiableMap;
    }
}
