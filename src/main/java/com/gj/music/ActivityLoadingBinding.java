/*
 * Wraps the root of the inflated splash layout. inflate creates the tree detached, and the caller
 * attaches getRoot().
 */
package com.gj.music;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.superbtools.free.online.offline.music.player.R;

/**
 * View binding of the splash layout (activity_loading).
 */
public final class ActivityLoadingBinding {
    public final FrameLayout rootView;

    public ActivityLoadingBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_loading, null, false);
        // The cast requires the layout root to be a FrameLayout, or it throws ClassCastException.
        return new ActivityLoadingBinding((FrameLayout) root);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
