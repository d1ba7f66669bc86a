/*
 * A coroutine whose childCancelled returns true for CancelException without calling
 * cancelWithCause; for any other throwable it returns cancelWithCause's result.
 */
package com.gj.music;

public final class RetryErrorHandler extends BaseCoroutine {
    public RetryErrorHandler(CoroutineContext2 coroutineContext, CoroutineContinuation continuation) {
        super(coroutineContext, continuation);
    }

    @Override
    public boolean childCancelled(Throwable throwable) {
        return (throwable instanceof CancelException) || cancelWithCause(throwable);
    }
}
