/*
 * Condition filter on the tracker that StateTrackers gives for the context and options; it takes
 * items requiring a condition and matches false values.
 */
package com.gj.music;

import android.content.Context;

/**
 * A filter whose value check is inverted (NOT).
 */
public class InvertedFilter extends ConditionFilter {
    public InvertedFilter(final Context context, final FilterOptions filterOptions) {
        super(StateTrackers.getInstance(context, filterOptions).getTracker());
    }

    @Override
    public boolean matchesItem(final FilterItem item) {
        return item.conditions.requiresCondition();
    }

    public boolean invert(final Boolean parentResult) {
        return !parentResult;
    }

    @Override
    public boolean matchesValue(final Object value) {
        // A non-Boolean value throws ClassCastException; null throws NullPointerException on
        // unboxing.
        return invert((Boolean) value);
    }

}
