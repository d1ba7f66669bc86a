/*
 * Static view helpers whose transform, alpha and layout-bounds calls forward to one ViewImpl
 * chosen once at class load: ViewImplApi29 on API 29 (Android Q) and above, ViewImplBase below
 * that. Two Property objects expose clip bounds and transition alpha for property animation.
 * Overlay and ghost wrappers are created fresh on each call.
 */
package com.gj.music;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public abstract class ViewUtils {
    /**
     * Public and non-final, so reassigning it changes the behaviour of every forwarding method for
     * all callers.
     */
    public static ViewImpl impl;
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            impl = new ViewImplApi29();
        } else {
            impl = new ViewImplBase();
        }
    }

    /**
     * Returns a new wrapper on every call rather than a cached one.
     */
    public static Overlay getOverlay(View view) {
        return new OverlayImpl(view);
    }
    /**
     * Reads and writes go through ElevationUtil rather than through the view directly.
     */
    public static final Property<View, Rect> clipBoundsProperty = new Property<View, Rect>(Rect.class, "clipBounds") {
        @Override
        public Rect get(View object) {
            return getTypedValue(object);
        }

        public void setTypedValue(View view, Rect rect) {
            ElevationUtil.setClipBounds(view, rect);
        }

        public Rect getTypedValue(View view) {
            return ElevationUtil.getClipBounds(view);
        }

        @Override
        public void set(View object, Rect value) {
            setTypedValue(object, value);
        }
    };

    public static void resetTransform(View view) {
        ViewUtils.impl.resetTransform(view);
    }

    public static void setAnimationMatrix(View view, Matrix matrix) {
        ViewUtils.impl.setAnimationMatrix(view, matrix);
    }
    public static void setTransformMatrix(View view, Matrix matrix) {
        ViewUtils.impl.setTransformMatrix(view, matrix);
    }
    /**
     * Like getOverlay, builds a new wrapper on every call.
     */
    public static GhostView getGhostView(View view){
        return new GhostViewImpl(view);
    }

    public static void setTransitionAlpha(View view, float alpha) {
        ViewUtils.impl.setTransitionAlpha(view, alpha);
    }

    public static float getTransitionAlpha(View view) {
        return ViewUtils.impl.getTransitionAlpha(view);
    }

    /**
     * Despite its name, this reads and writes transition alpha through impl, so animating it
     * follows the same version-specific path as setTransitionAlpha.
     */
    public static final Property<View, Float> translationAlphaProperty = new Property<View, Float>(Float.class, "translationAlpha") {
        @Override
        public Float get(View object) {
            return getTypedValue(object);
        }

        public void setTypedValue(View view, Float f) {
            // The Float is unboxed here, so a null value from an animator throws a
            // NullPointerException.
            ViewUtils.setTransitionAlpha(view, f);
        }

        public Float getTypedValue(View view) {
            return getTransitionAlpha(view);
        }

        @Override
        public void set(View object, Float value) {
            setTypedValue(object, value);
        }
    };


    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        ViewUtils.impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    public static void setTopOffset(View view, int top) {
        ViewUtils.impl.setTopOffset(view, top);
    }
    public static void clearNonTransform(View view) {
        ViewUtils.impl.clearNonTransform(view);
    }
}
