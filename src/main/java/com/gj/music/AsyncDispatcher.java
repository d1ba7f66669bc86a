/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.gj.music;

import java.util.logging.Level;

public final class AsyncDispatcher implements Runnable, Poster {
    public volatile boolean running;
    public final EventBusManager host;
    public final EventQueue queue;

    public AsyncDispatcher(EventBusManager host) {
        this.host = host;
        this.queue = new EventQueue();
    }

    @Override
    public void enqueue(EventSubscription subscription, Object event) {
        QueuedEvent pendingPost = QueuedEvent.obtain(subscription, event);
        synchronized (this) {
            this.queue.enqueue(pendingPost);
            if (!this.running) {
                this.running = true;
                this.host.getExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                // The timed wait keeps the worker alive briefly for new events before it exits.
                QueuedEvent pendingPost = this.queue.poll(1000);
                if (pendingPost == null) {
                    synchronized (this) {
                        // Check again under the lock before stopping
                        if ((pendingPost = this.queue.poll()) == null) {
                            // Clearing the flag under the same lock as enqueue means a concurrent
                            // enqueue either has its event taken here or submits a fresh task.
                            this.running = false;
                            return;
                        }
                    }
                }

                this.host.invokeSubscriber(pendingPost);
            }
        } catch (InterruptedException e) {
            this.host.getLogger().log(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
        } finally {
            // Resetting the flag after an interrupt lets the next enqueue resubmit the task.
            this.running = false;
        }

    }
}
