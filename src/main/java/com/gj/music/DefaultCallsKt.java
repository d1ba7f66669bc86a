/*
 * Applies a default-argument bitmask before calling target.a. For example, unitVal 3 gives 3 & 2 =
 * 2, so button becomes null; a non-null marker throws instead.
 */
package com.gj.music;

public abstract class DefaultCallsKt {
    public static void callOnInitFailed(com.ironsource.ge target, com.ironsource.ce error, com.ironsource.b9 button, int unitVal, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onInitFailed");
        }
        if ((unitVal & 2) != 0) {
            button = null;
        }
        target.a(error, button);
    }
}
