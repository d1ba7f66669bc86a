/*
 * Callback contract with three no-argument hooks for start, stop and destroy.
 */
package com.gj.music;

public interface LifecycleHandler {
    void onStart();

    void onStop();

    void onDestroy();
}
