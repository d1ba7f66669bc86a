/*
 * Pairs an EventBusManager continuation with a result object in two final, publicly readable
 * fields.
 */
package com.gj.music;

public final class ContinuationPair {
    public final EventBusManager continuation;
    public final Object result;

    public ContinuationPair(EventBusManager continuation, Object result) {
        this.continuation = continuation;
        this.result = result;
    }
}
