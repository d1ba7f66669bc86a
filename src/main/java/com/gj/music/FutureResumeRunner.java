/*
 * Bridges a ListenableFuture to a CancellableCallback. When run, it reads the result with get()
 * and resumes the callback with it; a failure resumes the callback with a failed outcome, while
 * cancellation cancels it instead.
 */
package com.gj.music;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;

public final class FutureResumeRunner implements Runnable {
    public final CancellableCallback continuation;
    public final ListenableFuture future;

    public FutureResumeRunner(CancellableCallback continuation, ListenableFuture future) {
        this.continuation = continuation;
        this.future = future;
    }

    @Override
    public final void run() {
        try {
            this.continuation.resumeWith(Outcome.constructor_impl(this.future.get()));
        } catch (Throwable error) {
            // get() wraps task failures in an ExecutionException, so the underlying cause is
            // forwarded; an exception without a cause is forwarded itself.
            Throwable cause = error.getCause();
            if (cause == null) {
                cause = error;
            }
            if (error instanceof CancellationException) {
                this.continuation.cancel(cause);
            } else {
                this.continuation.resumeWith(Outcome.constructor_impl(Outcomes.createFailure(cause)));
            }
        }
    }
}
