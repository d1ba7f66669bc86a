/*
 * Worker that runs Runnables on its own scheduled executor, built from the given thread factory. A
 * volatile disposed flag, set once by dispose or shutdown, makes later schedule calls return
 * Notifications.INSTANCE instead of submitting. Each task passes through Plugins.onSchedule, is
 * wrapped, and is then submitted at once or delayed, with the resulting Future stored in the
 * wrapper. Executor rejections go to Plugins.onError.
 */
package com.gj.music;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ScheduledWorker extends Scheduler.Worker implements Disposable {

    public volatile boolean disposed;

    public final ScheduledExecutorService executor;

    public ScheduledWorker(ThreadFactory factory) {
        executor = SchedulerUtils.newScheduledExecutor(factory);
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            executor.shutdownNow();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public Disposable schedule(Runnable run) {
        // Delay 0 takes the submit path, so the null unit is never read.
        return schedule(run, 0, null);
    }

    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        if (disposed) {
            return Notifications.INSTANCE;
        }

        return scheduleTask(run, delay, unit, null);
    }

    public void shutdown() {
        if (!disposed) {
            disposed = true;
            executor.shutdown();
        }
    }

    /**
     * Returns Notifications.INSTANCE, not the wrapper, when the executor rejects the task.
     */
    public Disposable scheduleActual(final Runnable run, long delayTime, TimeUnit unit) {
        Runnable decoratedRun = Plugins.onSchedule(run);

        ScheduledRunnable sr = new ScheduledRunnable(decoratedRun, true);

        Future<?> f;
        try {
            if (delayTime <= 0) {
                f = executor.submit(sr);
            } else {
                f = executor.schedule(sr, delayTime, unit);
            }
            sr.setFuture(f);
        } catch (RejectedExecutionException ex) {
            Plugins.onError(ex);
            return Notifications.INSTANCE;
        }

        return sr;
    }

    public ScheduledDirectTask scheduleTask(Runnable run, long delayTime,
                                        TimeUnit unit, TaskContainer parent) {

        Runnable decoratedRun = Plugins.onSchedule(run);

        ScheduledDirectTask sr = new ScheduledDirectTask(decoratedRun, parent);
        if (parent != null) {
            // When the parent refuses the task (add returns false), the task is returned without
            // ever being submitted.
            if (!parent.add(sr)) {
                return sr;
            }
        }
        try {
            Future<?> f;
            // Example: a delay of 0 or below submits immediately, while delay 50 with MILLISECONDS
            // runs the task about 50 ms later.
            if (delayTime <= 0) {
                f = executor.submit((Callable<Object>)sr);
            } else {
                f = executor.schedule((Callable<Object>)sr, delayTime, unit);
            }
            sr.setFuture(f);
        } catch (RejectedExecutionException ex) {
            // Undoes the parent registration for a task that will not run; the task itself is
            // still returned.
            if (parent != null) {
                parent.remove(sr);
            }
            Plugins.onError(ex);
        }

        return sr;
    }
}
