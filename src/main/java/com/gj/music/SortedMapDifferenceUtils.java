/*
 * Static pass-throughs to Guava's SortedMapDifference, returning each of its four results as a raw
 * Map: entries equal in both maps, entries only on the right, only on the left, and keys whose
 * values differ.
 */
package com.gj.music;

import com.google.common.collect.SortedMapDifference;

import java.util.Map;

public abstract class SortedMapDifferenceUtils {
    public static Map entriesInCommon(SortedMapDifference diff) {
        return diff.entriesInCommon();
    }

    public static Map entriesOnlyOnRight(SortedMapDifference diff) {
        return diff.entriesOnlyOnRight();
    }

    public static Map entriesOnlyOnLeft(SortedMapDifference diff) {
        return diff.entriesOnlyOnLeft();
    }

    public static Map entriesDiffering(SortedMapDifference diff) {
        return diff.entriesDiffering();
    }
}
