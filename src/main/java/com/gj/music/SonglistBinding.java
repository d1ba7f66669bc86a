/*
 * Inflates the playlists layout with no parent, finds its top bar, list and add button by id, and
 * passes them to the constructor as final fields.
 */
package com.gj.music;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gj.mu.ye.custom.BaseTopBar;

/**
 * View binding of the playlists screen (songlist_activity).
 */
public final class SonglistBinding {
    public final ConstraintLayout rootView;
    public final BaseTopBar titleBar;
    public final RecyclerView recyclerView;
    public final View addButton;

    public SonglistBinding(ConstraintLayout rootView, BaseTopBar titleBar, RecyclerView recyclerView, View addButton) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
        this.addButton = addButton;
    }

    @NonNull
    public static SonglistBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is not attached to any parent, so the caller must set getRoot() as content.
        View root = inflater.inflate(ResourceIds2.songlistActivity, null, false);
        // The findViewById results are cast to BaseTopBar and RecyclerView by inference, so a
        // wrong widget at those ids throws ClassCastException, and a missing id leaves null.
        return new SonglistBinding((ConstraintLayout) root, root.findViewById(ViewIds.topBarId),
                root.findViewById(ViewIds.recyclerView), root.findViewById(ViewIds.addButton));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
