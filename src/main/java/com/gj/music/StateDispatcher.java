package com.gj.music;

/**
 * The default bodies of AppLifecycleMonitor.LifecycleCallback's methods, which implementations
 * call first (as a super call). They have nothing to do.
 */
public abstract class StateDispatcher {
    public static void dispatchStart(AppLifecycleMonitor.LifecycleCallback callback) {
    }

    public static void dispatchStop(AppLifecycleMonitor.LifecycleCallback callback) {
    }

    public static void dispatchResume(AppLifecycleMonitor.LifecycleCallback callback) {
    }

    public static void dispatchPause(AppLifecycleMonitor.LifecycleCallback callback) {
    }

    public static void dispatchDestroy(AppLifecycleMonitor.LifecycleCallback callback) {
    }
}
