/*
 * A coroutine job that is also a message channel, passing iteration, send, receive, offer, poll,
 * close and close handlers straight to a wrapped channel. Cancellation is where both sides act:
 * the cause becomes a CancellationException, the delegate is cancelled with it, then this job.
 * receive also calls the resume marker once the delegate returns.
 */
package com.gj.music;

import java.util.concurrent.CancellationException;

public abstract class DelegatingChannel extends CoroutineBase implements MessageChannel {

    public final MessageChannel delegate;

    public DelegatingChannel(ExecutionContext context, MessageChannel delegate, boolean active, boolean closable) {
        super(context, active, closable);
        this.delegate = delegate;
    }

    @Override
    public MessageIterator iterator() {
        return delegate.iterator();
    }

    @Override
    public Object send(Object element, SuspendCallback frame) {
        return delegate.send(element, frame);
    }

    @Override
    public Object receive(SuspendCallback frame) {
        Object result = delegate.receive(frame);
        CoroutineMarkers.markResumed();
        return result;
    }

    @Override
    public void invokeOnClose(Invoker2 handler) {
        delegate.invokeOnClose(handler);
    }

    @Override
    public void cancelInternal(Throwable cause) {
        // The same exception object goes first to the delegate and then to this job, so both
        // report one cause.
        CancellationException exception = CancellationSupport.toCancellationExceptionDefault(this, cause, null, 1, null);
        delegate.cancel(exception);
        cancelCoroutine(exception);
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public Object pollValue() {
        return delegate.pollValue();
    }

    @Override
    public final void cancel(CancellationException exception) {
        // A job that is already cancelled returns at once, so repeated calls do not cancel the
        // delegate again; a null argument is replaced by a JobCancelledException built from this
        // job's default message.
        if (isCancelled()) return;
        cancelInternal(exception != null ? exception : new JobCancelledException(
                CancellationSupport.cancellationMessage(this), null, this));
    }

    @Override
    public boolean close(Throwable cause) {
        return delegate.close(cause);
    }

    @Override
    public Object offer(Object element) {
        return delegate.offer(element);
    }

    @Override
    public Object receiveOrNull(SuspendCallback frame) {
        return delegate.receiveOrNull(frame);
    }

    public final MessageChannel getDelegate() {
        return delegate;
    }
}
