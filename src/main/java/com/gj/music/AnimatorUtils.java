/*
 * Static helper that turns an ObjectAnimator's auto-cancel setting on or off, passing the flag
 * straight through.
 */
package com.gj.music;

import android.animation.ObjectAnimator;

import androidx.annotation.NonNull;

public abstract class AnimatorUtils {
    public static void setAutoCancelEnabled(@NonNull ObjectAnimator animator, boolean enabled) {
        animator.setAutoCancel(enabled);
    }
}
