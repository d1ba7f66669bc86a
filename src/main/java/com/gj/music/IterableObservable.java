/*
 * Delivers the items of an Iterable to an observer. subscribeActual gets the iterator and checks
 * hasNext before anything else. A failure at either step becomes an error signal, and an empty
 * iterator becomes an immediate completion, so a subscription is created only when at least one
 * item exists. The observer may then choose synchronous fusion during onSubscribe and pull items
 * through poll; otherwise drain pushes them in a loop.
 */
package com.gj.music;

import j$.util.Objects;

import java.util.Iterator;

public final class IterableObservable extends Observable {
        public final Iterable iterable;

        public IterableObservable(Iterable iterable) {
            this.iterable = iterable;
        }

        @Override
        public void subscribeActual(Event observer) {
            Iterator iterator;
            try {
                iterator = iterable.iterator();
            } catch (Throwable throwable) {
                // Fatal errors are rethrown by throwIfFatal; any other failure is reported through
                // Notifications.error and ends the subscription.
                Exceptions.throwIfFatal(throwable);
                Notifications.error(throwable, observer);
                return;
            }

            boolean hasNext;
            try {
                hasNext = iterator.hasNext();
            } catch (Throwable throwable) {
                Exceptions.throwIfFatal(throwable);
                Notifications.error(throwable, observer);
                return;
            }

            // No item means completion is signalled without creating a subscription.
            if (!hasNext) {
                Notifications.complete(observer);
                return;
            }

            IterableSubscription subscription = new IterableSubscription(observer, iterator);
            observer.onSubscribe(subscription);

            // If requestFusion set fused during onSubscribe, the observer pulls through poll, and
            // running drain too would consume items twice.
            if (!subscription.fused) {
                subscription.drain();
            }
        }

        public static final class IterableSubscription extends BasicFuseableDisposable {
            public final Event downstream;
            public final Iterator iterator;

            /**
             * volatile, so a dispose from another thread is seen by the drain loop.
             */
            public volatile boolean disposed;
            public boolean fused;
            public boolean empty;
            /**
             * Lets the first poll skip hasNext, because subscribeActual has already confirmed that
             * one item exists.
             */
            public boolean started;

            public IterableSubscription(Event downstream, Iterator iterator) {
                this.downstream = downstream;
                this.iterator = iterator;
            }

            @Override
            public void clear() {
                empty = true;
            }

            @Override
            public void dispose() {
                disposed = true;
            }

            @Override
            public boolean isDisposed() {
                return disposed;
            }

            @Override
            public boolean isEmpty() {
                return empty;
            }

            /**
             * Calls next before hasNext on each pass, relying on the hasNext check already made in
             * subscribeActual. Disposal is checked again after onNext and before onComplete, so a
             * downstream that disposes while handling an item gets no further signals.
             */
            public void drain() {
                while (true) {
                    if (isDisposed()) {
                        return;
                    }

                    boolean hasNext;
                    Object next;
                    try {
                        next = iterator.next();
                        // A null item becomes a NullPointerException and is delivered through
                        // onError.
                        Objects.requireNonNull(next, "The iterator returned a null value");
                    } catch (Throwable throwable) {
                        Exceptions.throwIfFatal(throwable);
                        downstream.onError(throwable);
                        return;
                    }
                    downstream.onNext(next);
                    if (isDisposed()) {
                        return;
                    }
                    try {
                        hasNext = iterator.hasNext();
                    } catch (Throwable throwable) {
                        Exceptions.throwIfFatal(throwable);
                        downstream.onError(throwable);
                        return;
                    }
                    if (!hasNext) {
                        if (isDisposed()) {
                            return;
                        }
                        downstream.onComplete();
                        return;
                    }
                }
            }

            /**
             * For an iterable of [a], the first poll sets started and returns a, and the second
             * finds no next item, sets empty and returns null. Iterator exceptions propagate to
             * the caller, since nothing is caught here.
             */
            @Override
            public Object poll() {
                if (empty) {
                    return null;
                }
                if (!started) {
                    started = true;
                } else if (!iterator.hasNext()) {
                    empty = true;
                    return null;
                }
                Object next = iterator.next();
                Objects.requireNonNull(next, "The iterator returned a null value");

                return next;
            }

            @Override
            public int requestFusion(int mode) {
                // Only synchronous fusion (mode bit 1) is supported
                if ((mode & 1) != 0) {
                    fused = true;
                    return 1;
                }
                return 0;
            }
        }
    }
