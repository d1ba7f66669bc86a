/*
 * Keeps direct references to the views of one inflated feedback layout, so callers do not look
 * them up again. The constructor resolves each child once, and inflate builds a detached instance
 * around it.
 */
package com.gj.music;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gj.mu.ye.custom.BaseTopBar;
import com.superbtools.free.online.offline.music.player.R;

/**
 * Binding for the feed_activity layout: the title bar (its right text sends) and the two inputs.
 */
public final class ActivityFeedBinding {
    public final LinearLayout rootView;
    public final BaseTopBar titleBar;
    public final EditText titleInput;
    public final EditText contentInput;

    public ActivityFeedBinding(View root) {
        // The cast throws ClassCastException if the layout root is not a LinearLayout.
        this.rootView = (LinearLayout) root;
        // findViewById returns null if the layout has no view with that id.
        this.titleBar = root.findViewById(R.id.feed_title_bar);
        this.titleInput = root.findViewById(R.id.feed_title_input);
        this.contentInput = root.findViewById(R.id.feed_content_input);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityFeedBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the tree is not attached, so the caller must
        // attach getRoot() itself.
        return new ActivityFeedBinding(inflater.inflate(R.layout.feed_activity, null, false));
    }
}
