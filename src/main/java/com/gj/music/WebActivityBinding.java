/*
 * Holds the web_activity layout's root, top bar and web view. inflate builds the tree and looks up
 * both children, and getRoot hands back the root for the activity to show.
 */
package com.gj.music;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.gj.mu.ye.custom.BaseTopBar;
import com.superbtools.free.online.offline.music.player.R;

/**
 * View binding of WebActivity's layout (web_activity): the top bar and the page.
 */
public final class WebActivityBinding {
    public final LinearLayout rootView;
    public final BaseTopBar topBar;
    public final WebView webView;

    public WebActivityBinding(LinearLayout rootView, BaseTopBar topBar, WebView webView) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.webView = webView;
    }

    @NonNull
    public static WebActivityBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.web_activity, null, false);
        // The ids come from ViewIds, not R. A view missing from the layout leaves its field null,
        // and a root that is not a LinearLayout throws ClassCastException.
        return new WebActivityBinding((LinearLayout) root, root.findViewById(ViewIds.topBarId), root.findViewById(ViewIds.webView));
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
