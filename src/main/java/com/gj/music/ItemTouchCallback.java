/*
 * Receives RecyclerView drag, swipe and selection events: moves between positions, swipes at a
 * position, and selection changes.
 */
package com.gj.music;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchCallback {
    void onItemMove(RecyclerView.ViewHolder from, int fromPos, RecyclerView.ViewHolder to, int toPos);

    void onItemSwiped(RecyclerView.ViewHolder holder, int pos);

    void onItemSelected(RecyclerView.ViewHolder holder, int actionState);

}
