/*
 * Pairs a long timestamp with a name in public mutable fields; the getters return them as stored,
 * with no checks.
 */
package com.gj.music;

public class TimestampedName {
    public long timestamp;
    public String name;

    public TimestampedName(long timestamp, String name) {
        this.timestamp = timestamp;
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }
}
