/*
 * Immutable start and end values in a single time unit; the constructor does not check their
 * order.
 */
package com.gj.music;

import java.util.concurrent.TimeUnit;

public final class TimeSpan {
    public final TimeUnit unit;
    public final long start;
    public final long end;

    public TimeSpan(TimeUnit unit, long start, long end) {
        this.unit = unit;
        this.start = start;
        this.end = end;
    }
}
