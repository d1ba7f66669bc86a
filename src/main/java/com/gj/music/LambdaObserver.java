/*
 * Adapts four callback objects into an observer that is also its own Disposable, storing the
 * upstream Disposable in the inherited AtomicReference slot. onSubscribe stores that upstream and
 * then runs the subscribe callback. onNext forwards items while the slot is not DISPOSED. onError
 * and onComplete set DISPOSED before running their callbacks, so later onNext and onComplete calls
 * are dropped and a later onError goes to ErrorReporter. Exceptions from the callbacks pass
 * through Exceptions.throwIfFatal and are then routed to onError or ErrorReporter instead of
 * escaping to the caller.
 */
package com.gj.music;

import java.util.concurrent.atomic.AtomicReference;

public final class LambdaObserver extends AtomicReference implements Event, Disposable {
    private static final long serialVersionUID = -7251123623727029452L;

    final Consumer onNext;

    final Consumer onError;

    final Action onComplete;

    final Consumer onSubscribe;

    public LambdaObserver(Consumer onNext,
                          Consumer onError,
                          Action onComplete,
                          Consumer onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void onSubscribe(Disposable s) {
        // The subscribe callback runs only when setOnce returns true; if that callback throws, s
        // is disposed and the failure becomes a terminal onError, which marks this observer
        // DISPOSED.
        if (DisposableUtil.setOnce(this, s)) {
            try {
                onSubscribe.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                s.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void onNext(Object t) {
        if (!isDisposed()) {
            try {
                onNext.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                ((Disposable) get()).dispose();
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (!isDisposed()) {
            // DISPOSED is set before the callback runs, so later signals are ignored even if
            // onError.accept throws.
            lazySet(DisposableUtil.DISPOSED);
            try {
                onError.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // Wrapping keeps both the original error and the callback's own failure in one
                // report.
                ErrorReporter.report(new CompositeError(t, e));
            }
        } else {
            // After termination an error cannot reach the onError consumer, so ErrorReporter
            // receives it instead.
            ErrorReporter.report(t);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(DisposableUtil.DISPOSED);
            try {
                onComplete.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                ErrorReporter.report(e);
            }
        }
    }

    @Override
    public void dispose() {
        DisposableUtil.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableUtil.DISPOSED;
    }

    /**
     * Compares by identity, so it returns false only when onError is the exact
     * Functions.ERROR_WRAPPING_CONSUMER instance.
     */
    public boolean hasCustomOnError() {
        return onError != Functions.ERROR_WRAPPING_CONSUMER;
    }
}
