/*
 * Keeps one process-wide observer of the app's process lifecycle and passes each event on to
 * registered LifecycleCallback listeners. The observer is registered in the constructor, and
 * getInstance creates it lazily. Each event first stores a code in state (1 start, 4 resume, 5
 * pause, 2 stop, 3 destroy, 0 before any event) and then calls the listeners in the order they
 * were added. A listener added later through addListener gets a replay of the callbacks that match
 * the stored state. Listeners must not add or remove listeners from inside a callback, because the
 * for-each dispatch would then throw ConcurrentModificationException.
 */
package com.gj.music;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class AppLifecycleMonitor implements DefaultLifecycleObserver {
    /**
     * Raw list of LifecycleCallback objects, in dispatch order; addListener keeps out duplicates.
     */
    public List listeners;
    /**
     * Volatile so the double-checked locking in getInstance never lets a thread see a half-built
     * instance.
     */
    public static volatile AppLifecycleMonitor instance;
    public int state = 0;

    public interface LifecycleCallback {
        void onPause();

        void onResume();

        void onStart();

        void onStop();

        void onDestroy2();
    }

    public AppLifecycleMonitor() {
        this.listeners = new ArrayList();
        // LifecycleRegistry needs this call on the main thread, and it sends catch-up events at
        // once, so state can already be set before any listener exists.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static AppLifecycleMonitor getInstance() {
        if (instance == null) {
            synchronized (AppLifecycleMonitor.class) {
                if (instance == null) {
                    instance = new AppLifecycleMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Create changes neither state nor any listener.
     */
    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onCreate(lifecycleOwner);
    }

    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStart(lifecycleOwner);
        LogUtil.log("=====onStart=" + this.listeners.size());
        this.state = 1;
        for (LifecycleCallback lifecycleCallback : (List<LifecycleCallback>) this.listeners) {
            // addListener(null) gets added while state is 0, so null entries are skipped here.
            if (lifecycleCallback != null) {
                lifecycleCallback.onStart();
            }
        }
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onResume(lifecycleOwner);
        this.state = 4;
        for (LifecycleCallback lifecycleCallback : (List<LifecycleCallback>) this.listeners) {
            if (lifecycleCallback != null) {
                lifecycleCallback.onResume();
            }
        }
    }

    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onPause(lifecycleOwner);
        this.state = 5;
        for (LifecycleCallback lifecycleCallback : (List<LifecycleCallback>) this.listeners) {
            if (lifecycleCallback != null) {
                lifecycleCallback.onPause();
            }
        }
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStop(lifecycleOwner);
        this.state = 2;
        for (LifecycleCallback lifecycleCallback : (List<LifecycleCallback>) this.listeners) {
            if (lifecycleCallback != null) {
                lifecycleCallback.onStop();
            }
        }
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onDestroy(lifecycleOwner);
        this.state = 3;
        for (LifecycleCallback lifecycleCallback : (List<LifecycleCallback>) this.listeners) {
            if (lifecycleCallback != null) {
                // The destroy event reaches listeners through onDestroy2.
                lifecycleCallback.onDestroy2();
            }
        }
    }

    /**
     * Removes the first equal entry, and does nothing if the callback is absent.
     */
    public void removeListener(LifecycleCallback lifecycleCallback) {
        if (this.listeners.contains(lifecycleCallback)) {
            this.listeners.remove(lifecycleCallback);
        }
    }

    public void addListener(LifecycleCallback lifecycleCallback) {
        LogUtil.log(this.listeners.contains(lifecycleCallback) + "=====addChangeListener=" + this.state);
        // A duplicate gets neither a second entry nor a replay.
        if (this.listeners.contains(lifecycleCallback)) {
            return;
        }
        this.listeners.add(lifecycleCallback);
        // Replay the callbacks that lead up to the current state.
        switch (this.state) {
            case 1:
                lifecycleCallback.onStart();
                return;
            // Stopped replays onPause then onStop but not onStart, and destroyed adds onDestroy2;
            // state 0 replays nothing.
            case 2:
                lifecycleCallback.onPause();
                lifecycleCallback.onStop();
                return;
            case 3:
                lifecycleCallback.onPause();
                lifecycleCallback.onStop();
                lifecycleCallback.onDestroy2();
                return;
            case 4:
                lifecycleCallback.onStart();
                lifecycleCallback.onResume();
                return;
            case 5:
                lifecycleCallback.onPause();
                return;
            default:
                return;
        }
    }
}
