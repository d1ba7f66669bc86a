/*
 * Declares a one-method callback that takes an ItemViewHolder and an int.
 */
package com.gj.music;

public interface ItemBindListener {
    void onItemBound(ItemViewHolder itemViewHolder, int i);
}
