/*
 * List extension that adds access to the underlying elements, listener registration and per-index
 * raw values.
 */
package com.gj.music;

import java.util.List;

public interface RawList<T> extends List<T> {

    List<?> getUnderlyingElements();
    void addListener(EventListener listener);

    T getRaw(int index);
}
