/*
 * Single-method contract returning the androidx Lifecycle of the implementing object.
 */
package com.gj.music;

import androidx.lifecycle.Lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
