/*
 * Follows the whole process's lifecycle through a lazily created singleton that registers itself
 * with the process lifecycle in its constructor. Each callback first calls the matching
 * LifecycleHooks method, then records a state code and passes one event to every non-null
 * listener. A listener that joins late is replayed the callbacks that lead to the current state,
 * so it catches up at once.
 */
package com.library.musicplay;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.gj.mu.AppLifecycleCallbacks;
import com.gj.mu.LifecycleHooks;
import com.gj.mu.LifecycleHost;
import com.gj.mu.Logger2;

import java.util.ArrayList;
import java.util.List;

public class MyLifecycleObserver implements AppLifecycleCallbacks {

    //1:start 2:stop 3:destroy 4:resume 5:pause
    public int state = 0;
    /**
     * Kept free of duplicates by addChangeListener.
     */
    public List<LifecycleListener> listeners = new ArrayList<>();

    private MyLifecycleObserver() {
        //监听应用的生命周期
        ProcessLifecycleOwner.get().getLifecycle().oooo0(this);
    }

    public static volatile MyLifecycleObserver instance;

    /**
     * Double-checked locking: the volatile field lets a thread that skips the lock see a fully
     * built instance. The second null check stops two threads that both passed the first check
     * from creating two.
     */
    public static MyLifecycleObserver getInstance() {
        if (null == instance) {
            synchronized (MyLifecycleObserver.class) {
                if (null == instance) {
                    instance = new MyLifecycleObserver();
                }
            }
        }
        return instance;
    }

    @Override
    public void onPause2(@NonNull LifecycleHost owner) {
        LifecycleHooks.dispatchPause(this, owner);
        state = 5;
        for (LifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleHost owner) {
        LifecycleHooks.dispatchDestroy(this, owner);
        //应用被销毁
        state = 3;
        for (LifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onDestroy2();
            }
        }
    }

    @Override
    public void onStart(@NonNull LifecycleHost owner) {
        LifecycleHooks.dispatchStart(this, owner);
        //应用从后台回到前台
        Logger2.log("=====onStart=" + listeners.size());
        state = 1;
        for (LifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    @Override
    public void onStop(@NonNull LifecycleHost owner) {
        LifecycleHooks.dispatchStop(this, owner);
        //应用进入后台
        state = 2;
        for (LifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    /**
     * Maps to state 4 and passes onResume to listeners, with dispatchResume as its hook.
     */
    @Override
    public void onCreate(@NonNull LifecycleHost owner) {
        LifecycleHooks.dispatchResume(this, owner);
        //activity从后台切换到前台
        state = 4;
        for (LifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onResume();
            }
        }
    }

    public void removeChangeListener(LifecycleListener listener) {
        // Removes the first equal entry; an absent listener leaves the list unchanged.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void addChangeListener(LifecycleListener listener) {
        Logger2.log(listeners.contains(listener) + "=====addChangeListener=" + state);
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            //新加入的监听器按当前状态补发回调
            switch (state) {
                case 3:
                    listener.onPause();
                    listener.onStop();
                    listener.onDestroy2();
                    break;
                case 2:
                    listener.onPause();
                    listener.onStop();
                    break;
                case 1:
                    listener.onStart();
                    break;
                case 4:
                    listener.onStart();
                    listener.onResume();
                    break;
                case 5:
                    listener.onPause();
                    break;
            }
        }
    }

    @Override
    public void onAny(LifecycleHost owner) {
        // Runs only its hook and changes neither state nor listeners.
        LifecycleHooks.dispatchAny(this, owner);
    }

    public interface LifecycleListener {
        void onPause();

        void onResume();

        void onStart();

        void onStop();

        void onDestroy2();
    }
}
