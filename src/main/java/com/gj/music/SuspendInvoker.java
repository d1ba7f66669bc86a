/*
 * Adapts a suspend function to a three-argument call by passing the stored scope and target to
 * SuspendFunction.dispatch, casting the first argument to Throwable and the third to SomeRecord.
 */
package com.gj.music;

/**
 * Wrapper to transform SuspendFunction to Function3.
 */
public final class SuspendInvoker implements Function3 {
    public final Object scope;
    public final SuspendFunction target;

    public SuspendInvoker(Object scope, SuspendFunction target, ContinuationHandle continuation) {
        this.scope = scope;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        return SuspendFunction.dispatch(scope, target, null, (Throwable) p1, p2, (SomeRecord) p3);
    }
}
