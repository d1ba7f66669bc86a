package com.gj.music;

/**
 * Extends LifecycleHandler and nests a callback that receives a boolean state change.
 */
public interface ToggleListener extends LifecycleHandler {

    interface ToggleCallback {
        void onChanged(boolean on);
    }
}
