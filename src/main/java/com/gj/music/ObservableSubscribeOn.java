/*
 * Subscribes an upstream source on a TaskScheduler. subscribeActual wraps the downstream observer
 * in SubscribeOnObserver, hands that wrapper to the downstream first, then schedules a
 * SubscribeTask that subscribes upstream when the scheduler runs it. Events pass through unchanged
 * on whatever thread upstream emits them. The field named source holds the scheduler; the data
 * source lives in upstreamSource.
 */
package com.gj.music;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableSubscribeOn extends UpstreamObservable {
    public final TaskScheduler source;

    public ObservableSubscribeOn(DataSource2 source, TaskScheduler scheduler) {
        super(source);
        this.source = scheduler;
    }

    @Override
    public void subscribeActual(Event observer) {
        final SubscribeOnObserver parent = new SubscribeOnObserver(observer);
        // Calling onSubscribe before scheduling gives the downstream a disposable even before the
        // upstream subscription happens on the scheduler.
        observer.onSubscribe(parent);

        parent.setDisposable(source.schedule(new SubscribeTask(parent)));
    }

    /**
     * Keeps two disposable slots: the AtomicReference this class extends holds the scheduled
     * task's disposable, and upstream holds the upstream subscription. dispose clears both, while
     * isDisposed checks only the task slot.
     */
    public static final class SubscribeOnObserver
    extends AtomicReference<DisposableRef> implements Event, DisposableRef {

        private static final long serialVersionUID = 8094547886072529208L;
        final Event downstream;

        final AtomicReference<DisposableRef> upstream;

        public SubscribeOnObserver(Event downstream) {
            this.downstream = downstream;
            this.upstream = new AtomicReference<>();
        }

        @Override
        public void onSubscribe(DisposableRef d) {
            DisposableUtil.setOnce(this.upstream, d);
        }

        @Override
        public void onNext(Object t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            DisposableUtil.dispose(this.upstream);
            DisposableUtil.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableUtil.isDisposed(get());
        }

        public void setDisposable(DisposableRef d) {
            DisposableUtil.setOnce(this, d);
        }
    }

    public final class SubscribeTask implements Runnable {
        public final SubscribeOnObserver parent;

        public SubscribeTask(SubscribeOnObserver parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
        	// Runs on the scheduler's thread; upstream then calls parent.onSubscribe, which fills
        	// the upstream slot.
        	ObservableSubscribeOn.this.upstreamSource.subscribe(parent);
        }
    }
}
