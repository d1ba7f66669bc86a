/*
 * Routes work two ways. Background tasks go through a SerialTaskExecutor wrapping the supplied
 * Executor, and main-thread tasks are posted to a Handler bound to the main Looper.
 */
package com.gj.music;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class DefaultTaskExecutor implements AppTaskExecutor {
    public final SerialTaskExecutor backgroundExecutor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Always posts, even when called on the main thread, so the command runs on a later turn of
     * the main loop rather than inline.
     */
    public final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            postToMain(command);
        }
    };

    public DefaultTaskExecutor(Executor executor) {
        this.backgroundExecutor = new SerialTaskExecutor(executor);
    }

    @Override
    public SerialTaskExecutor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    @Override
    public void executeOnBackground(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }

    public void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public Executor getMainThreadExecutor() {
        return mainExecutor;
    }
}
