/*
 * Wraps a CauseHandler so it runs at most once: invokeOnce compare-and-sets an int flag from 0 to
 * 1 through a field updater, and only the caller that wins that flip invokes the handler. Later or
 * concurrent calls do nothing, and isSingleInvocation reports true.
 */
package com.gj.music;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class OnceInvoker extends Subscriber {

    public static final AtomicIntegerFieldUpdater invokedUpdater =
            AtomicIntegerFieldUpdater.newUpdater(OnceInvoker.class, "_invoked$volatile");

    // Updated only through invokedUpdater, which looks this field up by name.
    private volatile int _invoked$volatile = 0;

    public static final AtomicIntegerFieldUpdater getInvokedUpdater() {
        return invokedUpdater;
    }

    @Override
    public void invokeOnce(Throwable cause) {
        if (getInvokedUpdater().compareAndSet(this, 0, 1))
            handler.invoke(cause);
    }

    @Override
    public boolean isSingleInvocation() {
        return true;
    }

    public final CauseHandler handler;

    public OnceInvoker(CauseHandler handler) {
        this.handler = handler;
    }
}
