/*
 * Callback for an item at a given index being selected or removed.
 */
package com.gj.music;

public interface IndexListener {

    void onSelected(int index);

    void onRemoved(int index);
}
