/*
 * Callback pair invoked with a LifecycleHandler on enter and on exit.
 */
package com.gj.music;

public interface TransitionListener {
    void onEnter(LifecycleHandler handler);

    void onExit(LifecycleHandler handler);
}
