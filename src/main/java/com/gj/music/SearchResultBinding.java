/*
 * Finds the header bar, play-all button, refresh layout and list once and keeps them as final
 * fields. inflate creates the layout and can attach it; bind works on a root that already exists.
 */
package com.gj.music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.superbtools.free.online.offline.music.player.R;

/**
 * Binding for the search_result_fragment layout: the "play all" header and the refreshable list.
 */
public final class SearchResultBinding {
    public final LinearLayout rootView;
    public final LinearLayout headerBar;
    public final TextView btnPlayAll;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public SearchResultBinding(LinearLayout rootView, LinearLayout headerBar, TextView btnPlayAll,
            SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.headerBar = headerBar;
        this.btnPlayAll = btnPlayAll;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SearchResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the root takes layout params from parent without being added;
        // it is added below only when asked. A null parent works only while attachToParent is
        // false, since addView would throw.
        View root = inflater.inflate(R.layout.search_result_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchResultBinding bind(View root) {
        // findViewById returns null for a missing id, so a field may be null; the root cast throws
        // if the layout's root is not a LinearLayout.
        LinearLayout headerBar = root.findViewById(R.id.header_bar);
        TextView btnPlayAll = root.findViewById(R.id.playAll);
        SmartRefreshLayout refreshLayout = root.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        return new SearchResultBinding((LinearLayout) root, headerBar, btnPlayAll, refreshLayout, recyclerView);
    }
}
