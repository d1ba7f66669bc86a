/*
 * Wraps a source stream so subscribers receive signals instead of raw events. Each item becomes
 * Signals.next(item). An error becomes Signals.error(e) followed by onComplete, so downstream sees
 * errors as ordinary items. Each subscribeActual call subscribes a new WrappingSubscriber to the
 * source, and the subscription handle passes through unchanged.
 */
package com.gj.music;

public final class MappingPublisher extends ObservableBase {

    public final ObservableBase source;

    public MappingPublisher(ObservableBase source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(final Event subscriber) {
        source.subscribe(new WrappingSubscriber(subscriber));
    }

    public static class WrappingSubscriber implements Event {

        public final Event downstream;


        public WrappingSubscriber(Event downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(SubscriptionHandle d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onNext(Object value) {
            // The cast requires the source to emit StreamItem values; any other type throws
            // ClassCastException here.
            onNextItem((StreamItem) value);
        }

        public void onNextItem(StreamItem value) {
            downstream.onNext(Signals.next(value));
        }

        @Override
        public void onError(Throwable e) {
            // If delivering the error item throws, that exception goes to downstream.onError and
            // onComplete is skipped. If onError throws as well, the second exception is passed to
            // FatalErrors.throwIfFatal and then combined with the first for ErrorHooks.
            try {
                downstream.onNext(Signals.error(e));
            } catch (Throwable ex) {
                try {
                    downstream.onError(ex);
                } catch (Throwable exc) {
                    FatalErrors.throwIfFatal(exc);
                    ErrorHooks.onError(new CombinedException(ex, exc));
                }
                return;
            }
            downstream.onComplete();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
