/*
 * Holds a shared Marker2 instance and checkPositive, which returns a positive value unchanged and
 * throws IllegalArgumentException for zero or negative values.
 */
package com.gj.music;

public abstract class Preconditions2 {
    public static final Marker2 INSTANCE = new Marker2Impl();

    public static int checkPositive(int value, String paramName) {
        if (value <= 0) {
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
        }
        return value;
    }

    public static final class Marker2Impl implements Marker2 {
    }
}
