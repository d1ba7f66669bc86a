/*
 * Immutable record of a list of items with a start time, a duration and an end time derived from
 * them.
 */
package com.gj.music;

import com.google.common.collect.ImmutableList;

import java.util.List;

public class TimedItems {
    public final ImmutableList items;
    public final long startUs;
    public final long durationUs;
    // Stays unset when either the start or the duration is unset.
    public final long endUs;

    /**
     * The list is copied into an ImmutableList, which rejects null elements. Example: start 1000
     * and duration 500 give an end of 1500.
     */
    public TimedItems(List items, long startUs, long durationUs) {
        this.items = ImmutableList.copyOf(items);
        this.startUs = startUs;
        this.durationUs = durationUs;
        this.endUs = startUs != -9223372036854775807L && durationUs != -9223372036854775807L
                ? startUs + durationUs
                : -9223372036854775807L;
    }

}
