package com.gj.music;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;

import java.util.List;

import razerdp.basepopup.BasePopupSDK;

/** Utilities for using UI primitives. */
public abstract class UiUtils {

    /** Returns the {@link Activity} this {@link Context} wraps, or the fallback activity. */
    public static Activity getActivity(Context context) {
        // Unlike findActivity(context, false), this may return an activity unrelated to context.
        return findActivity(context, /* fallbackToAppContext = */ true);
    }

    /** Returns the duration of an {@link Animator} in ms. */
    public static long getAnimatorDuration(Animator animator, long defaultValue) {
        if (animator == null) {
            return defaultValue;
        }
        long duration;
        // A negative set duration means none was set on the set itself. Then the longest direct
        // child is used, and negative child values never raise it. Children of 200 and 350 give
        // 350, even if they run in sequence.
        if (animator instanceof AnimatorSet) {
            duration = ((AnimatorSet) animator).getDuration();
            if (duration < 0) {
                List<Animator> animatorList = ((AnimatorSet) animator).getChildAnimations();
                for (Animator childAnimator : animatorList) {
                    duration = Math.max(duration, childAnimator.getDuration());
                }
            }
        } else {
            duration = animator.getDuration();
        }
        // A result that is still negative, such as from a set with no children, falls back to
        // defaultValue.
        return duration >= 0 ? duration : defaultValue;
    }

    /** Returns the duration of an {@link Animation} in ms. */
    public static long getAnimationDuration(Animation animation, long defaultValue) {
        if (animation == null) {
            return defaultValue;
        }
        long duration = animation.getDuration();
        return duration >= 0 ? duration : defaultValue;
    }

    /** Returns whether the {@link Activity} is neither finishing nor destroyed. */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        return !activity.isDestroyed();
    }

    /**
     * Returns the {@link Activity} wrapped by this {@link Context}.
     *
     * @param context The {@link Context} that may wrap an {@link Activity}.
     * @param fallbackToAppContext Whether to fall back to the current activity of
     *     {@link BasePopupSDK} if an {@link Activity} cannot be found.
     * @return The wrapped {@link Activity}, the fallback, or {@code null}.
     */
    public static Activity findActivity(Context context, boolean fallbackToAppContext) {
        // Check for instance first in case we're lucky.
        if (context instanceof Activity) {
            return (Activity) context;
        }

        // To be safe, limit the number of loops.
        int loopCount = 0;

        // Loop through context wrappers until we either find an Activity or fail.
        while (context instanceof ContextWrapper) {
            // Found an Activity. Return it.
            if (context instanceof Activity) {
                return (Activity) context;
            }

            // At most 21 base contexts are unwrapped. A null base context also ends the loop,
            // because null is not a ContextWrapper.
            if (loopCount > 20) {
                // Break to avoid an infinite loop.
                break;
            }

            // Bump loop count.
            loopCount++;

            // Loop again, trying to find the Activity in the base context of the ContextWrapper.
            context = ((ContextWrapper) context).getBaseContext();
        }

        // Found no baseContext leading up to an Activity
        return fallbackToAppContext ? BasePopupSDK.getInstance().getTopActivity() : null;
    }

    /**
     * Returns the formatted string resource, {@code null} for id 0, or an empty string if the
     * lookup fails.
     */
    public static String getStringSafely(int resourceId, Object... formatArgs) {
        // An id of 0 gives null, while a failed lookup or bad format arguments give an empty
        // string.
        if (resourceId == 0) {
            return null;
        }
        String result = "";
        try {
            result = BasePopupSDK.getApplication().getResources().getString(resourceId, formatArgs);
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    /**
     * Returns whether the drawable is null, or is a colored drawable with a transparent color.
     */
    public static boolean isEmptyDrawable(Drawable drawable) {
        // Only a color value of exactly 0 counts as empty. 0x00FF0000 is fully transparent but is
        // not treated as empty.
        if (drawable == null) {
            return true;
        }

        // return if it's a color drawable
        return drawable instanceof ColorDrawable && ((ColorDrawable) drawable).getColor() == 0;
    }

    /** Removes and returns the {@code View} from its parent. */
    public static View removeFromParent(View view) {
        if (view == null) {
            return view;
        }
        ViewParent parentNode = view.getParent();
        // A parent that is not a ViewGroup leaves the view attached. The view is returned either
        // way.
        if (parentNode instanceof ViewGroup) {
            ((ViewGroup) parentNode).removeView(view);
        }
        return view;
    }
}
