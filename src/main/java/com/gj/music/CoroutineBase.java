/*
 * Exposes the coroutine-suspended marker from CoroutineSingletons through one static accessor.
 */
package com.gj.music;

public abstract class CoroutineBase extends CoroutineIntrinsics {
    public static Object getSuspendedMarker() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
