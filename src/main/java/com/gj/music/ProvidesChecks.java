package com.gj.music;

/** Null check for values a module method must not return as null. */
public final class ProvidesChecks {

    public static <T> T checkNotNullFromProvides(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
