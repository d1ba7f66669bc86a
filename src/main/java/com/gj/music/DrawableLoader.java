/*
 * Loads drawables through a chain of fallbacks: first AppCompat's loader, with the context wrapped
 * in the theme when one is given, and otherwise ContextCompat or ResourcesCompat. The static
 * enabled flag turns the AppCompat path off for the whole process once a NoClassDefFoundError
 * shows its classes are absent at runtime; it is volatile so every thread sees the change.
 */
package com.gj.music;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public abstract class DrawableLoader {

    public static volatile boolean enabled = true;

    /**
     * Passes a null theme, so the loading below uses the plain context or, in the last fallback,
     * resourceContext's own theme.
     */
    public static Drawable loadDrawable(Context context, Context resourceContext, int resourceId) {
        return loadDrawableInternal(context, resourceContext, resourceId, null);
    }

    public static Drawable loadVectorDrawable(Context context, int resourceId, Resources.Theme theme) {
        if (theme != null) {
            // The wrapper carries the theme and its resources' configuration, so theme attributes
            // and qualifiers inside the drawable resolve against that theme.
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, theme);
            themedContext.applyOverrideConfiguration(theme.getResources().getConfiguration());
            context = themedContext;
        }
        return AppCompatResources.getDrawable(context, resourceId);
    }

    public static Drawable loadCompatDrawable(Context context, int resourceId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), resourceId, theme);
    }

    public static Drawable loadDrawableInternal(Context context, Context resourceContext, int resourceId, Resources.Theme theme) {
        try {
            if (enabled) {
                return loadVectorDrawable(resourceContext, resourceId, theme);
            }
        } catch (NoClassDefFoundError ignored) {
            enabled = false;
        } catch (IllegalStateException e) {
            // The error is rethrown when both contexts belong to the same package; only a context
            // from another package falls back to ContextCompat.
            if (context.getPackageName().equals(resourceContext.getPackageName())) {
                throw e;
            }
            return ContextCompat.getDrawable(resourceContext, resourceId);
        } catch (Resources.NotFoundException ignored) {
        }
        // Reached when the AppCompat path is disabled, has just been disabled, or did not find the
        // resource; the given theme is used, or resourceContext's theme when none is given.
        return loadCompatDrawable(resourceContext, resourceId, theme != null ? theme : resourceContext.getTheme());
    }

    public static Drawable loadDrawableWithTheme(Context context, int resourceId, Resources.Theme theme) {
        return loadDrawableInternal(context, context, resourceId, theme);
    }
}
