package com.gj.music;

/**
 * Narrows kotlin.Function to a single-argument call that returns an Object.
 */
public interface Invoker2 extends kotlin.Function {
    Object invoke(Object arg);
}
