/*
 * View binding for the multi-select screen. inflate builds the layout without a parent, finds the
 * list, top bar and add button by id, and wraps them together with the root, which getRoot
 * returns.
 */
package com.gj.music;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gj.mu.ye.custom.BaseTopBar;

/**
 * View binding of the multi-select screen (manager_music_activity).
 */
public final class ManagerMusicBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView list;
    public final BaseTopBar topBar;
    public final View addButton;

    public ManagerMusicBinding(ConstraintLayout rootView, RecyclerView list, BaseTopBar topBar, View addButton) {
        this.rootView = rootView;
        this.list = list;
        this.topBar = topBar;
        this.addButton = addButton;
    }

    @NonNull
    public static ManagerMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the root detached, so whoever adds it
        // supplies the layout params. The cast needs the layout's root to be a ConstraintLayout,
        // or it throws ClassCastException.
        View root = inflater.inflate(ResourceIds2.managerMusicActivity, null, false);
        // If an id is missing from the layout, findViewById gives null and that field is null,
        // with no failure at this point.
        return new ManagerMusicBinding((ConstraintLayout) root, root.findViewById(ViewIds.recyclerView),
                root.findViewById(ViewIds.topBarId), root.findViewById(ViewIds.addButton));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
