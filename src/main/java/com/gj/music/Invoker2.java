package com.gj.music;

/**
 * Narrows Invocable to a single-argument call that returns an Object.
 */
public interface Invoker2 extends Invocable {
    Object invoke(Object arg);
}
