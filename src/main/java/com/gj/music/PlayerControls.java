package com.gj.music;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The custom controls on the floating YouTube player (PlayerControlView), as FloatingPlayer and
 * PlayerPanel set them up.
 */
public interface PlayerControls {
    PlayerControls setCustomButton(Drawable drawable, View.OnClickListener listener);

    PlayerControls setActionButton(Drawable drawable, View.OnClickListener listener);
}
