// Stand-in for android-youtube-player's custom-ui FadeViewHelper (the custom-ui artifact is not
// served): shows or hides the player's controls view on toggle; a locked helper keeps it as it is.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.utils;

import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public class FadeViewHelper extends AbstractYouTubePlayerListener {
    private final View targetView;
    private boolean locked;

    public FadeViewHelper(View targetView) {
        this.targetView = targetView;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void toggle() {
        if (locked) {
            return;
        }
        targetView.setVisibility(targetView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }
}
