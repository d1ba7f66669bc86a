/*
 * Binds to an already inflated top bar. It finds the background, status bar view, left icon and
 * text, middle title, right text and image, and loading spinner by id.
 */
package com.gj.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * View binding of the top bar's content (layout ResourceIds2.topBar, merged into BaseTopBar).
 */
public final class TopBarBinding {
    public final View rootView;
    public final View backgroundView;
    public final View statusBar;
    public final ImageView leftIcon;
    public final TextView leftText;
    public final TextView midTitle;
    public final TextView rightText;
    public final ImageView rightImage;
    public final TopBarLoadingView loadingView;

    public TopBarBinding(View rootView, View backgroundView, View statusBar, ImageView leftIcon, TextView leftText,
                         TextView midTitle, TextView rightText, ImageView rightImage, TopBarLoadingView loadingView) {
        // rootView is the view given to bind itself, not a looked-up child.
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.statusBar = statusBar;
        this.leftIcon = leftIcon;
        this.leftText = leftText;
        this.midTitle = midTitle;
        this.rightText = rightText;
        this.rightImage = rightImage;
        this.loadingView = loadingView;
    }

    @NonNull
    public static TopBarBinding bind(@NonNull View root) {
        // bind creates no views. root must already hold these ids, and any id it lacks leaves a
        // null field; a view of the wrong type at an id throws ClassCastException.
        return new TopBarBinding(root, root.findViewById(ViewIds.topBarBackground), root.findViewById(ViewIds.topBarStatusBar),
                root.findViewById(ViewIds.backIcon), root.findViewById(ViewIds.backText), root.findViewById(ViewIds.midTitle),
                root.findViewById(ViewIds.rightText), root.findViewById(ViewIds.rightImage), root.findViewById(ViewIds.topBarLoading));
    }
}
