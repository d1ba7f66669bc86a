/*
 * A single call that takes a two-argument function and a continuation.
 */
package com.gj.music;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface Producer {
    Object produce(Function2 function2, Continuation continuation);
}
