/*
 * Error handler that forwards every throwable to ErrorHandler.report along with its context, and
 * always returns true to mark the error as handled.
 */
package com.gj.music;

public class ErrorReporter extends ErrorHandlerBase {
    public ErrorReporter(CoroutineContext2 ctx, boolean isIsUndispatched) {
        super(ctx,true, isIsUndispatched);
    }

    @Override
    public boolean onError(Throwable throwable) {
       ErrorHandler.report(getContext(),throwable);
       return true;
    }
}
