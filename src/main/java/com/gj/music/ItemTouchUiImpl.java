/*
 * Draws a dragged or swiped RecyclerView item by translating it, and while the gesture is active
 * raises it above all sibling views. onDraw lifts the view once and stores its previous elevation
 * in a view tag; clearView restores that elevation, clears the tag and resets the translation, so
 * the two calls must bracket each gesture.
 */
package com.gj.music;

import androidx.recyclerview.widget.ItemTouchUIUtil;
import androidx.core.view.ViewCompat;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.R;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchUiImpl implements ItemTouchUIUtil {
    public static final ItemTouchUIUtil INSTANCE = new ItemTouchUiImpl();

    /**
     * Returns the highest elevation among the other children, or 0 when there are none. Example:
     * siblings at 2 and 4 give 4, so onDraw sets the active view to 5.
     */
    public static float getMaxElevation(RecyclerView recyclerView, View itemView) {
        float max = 0.0f;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child != itemView) {
                float elevation = ViewCompat.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
        }
        return max;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Lift the active item above its siblings, remembering its original elevation.
        if (isCurrentlyActive && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            // The tag check makes the lift run once per gesture; later frames only translate the
            // view.
            float originalElevation = ViewCompat.getElevation(view);
            ViewCompat.setElevation(view, getMaxElevation(recyclerView, view) + 1.0f);
            view.setTag(R.id.item_touch_helper_previous_elevation, Float.valueOf(originalElevation));
        }
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    }

    @Override
    public void clearView(View view) {
        Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            ViewCompat.setElevation(view, ((Float) tag).floatValue());
        }
        // Clearing the tag lets the next gesture lift the view again.
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
    }

    @Override
    public void onSelected(View view) {
    }
}
