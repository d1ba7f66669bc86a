/*
 * Exposes a result, receives events with a data source, and takes a callback.
 */
package com.gj.music;

public interface ResultDispatcher {
    Object getResult();
    void dispatchEvent(CacheValue value, DataSource2 ds, boolean z);
    void setCallback(EventCallback callback);
}
