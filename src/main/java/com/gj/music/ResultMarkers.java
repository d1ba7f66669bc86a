/*
 * Three distinct kotlinx Symbol instances held as shared sentinel constants for marking result
 * states.
 */
package com.gj.music;

import kotlinx.coroutines.internal.Symbol;

public abstract class ResultMarkers {
    public static final Symbol NULL_MARKER = new Symbol("NULL");
    public static final Symbol UNINITIALIZED_MARKER = new Symbol("UNINITIALIZED");
    public static final Symbol DONE_MARKER = new Symbol("DONE");
}
