/*
 * Abstract class with three static methods that take a FlagTarget; all three have empty bodies, so
 * calling them does nothing.
 */
package com.gj.music;

public abstract class ObjectFlagUtils {

    public static void applyFlag(FlagTarget target, boolean flag) {
    }

    public static void applyFirst(FlagTarget target) {
    }

    public static void applySecond(FlagTarget target) {
    }
}
