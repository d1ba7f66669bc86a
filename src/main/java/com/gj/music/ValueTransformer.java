/*
 * Contract for a function that maps a value with a coroutine Continuation to an Object.
 */
package com.gj.music;

import kotlin.coroutines.Continuation;

public interface ValueTransformer extends kotlin.Function {
    Object transform(Object obj, Continuation continuation);
}
