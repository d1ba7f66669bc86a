package com.gj.music;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Process lifecycle observer of the ad layer (AdManager2 registers itself with
 * ProcessLifecycleOwner); every event keeps its default, empty handling.
 */
public interface AdLifecycleHost extends DefaultLifecycleObserver {
}
