/*
 * Maps a rectangle from a descendant view's coordinates into an ancestor's. concatParentMatrix
 * builds the matrix, mapRectToGroup applies it and rounds the result, and computeDescendantRect
 * starts from the descendant's full bounds. The Matrix and RectF are reused per thread.
 */
package com.gj.music;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class ViewMatrixUtils {
    public static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
    public static final ThreadLocal<RectF> rectCache = new ThreadLocal<>();
    public static void mapRectToGroup(ViewGroup ancestor, View descendant, Rect fRect){
        Matrix matrix = matrixCache.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixCache.set(matrix);
        } else {
            // A reused matrix must be reset so that transforms from an earlier call don't carry
            // over.
            matrix.reset();
        }
        concatParentMatrix(ancestor, descendant, matrix);
        RectF rectF = rectCache.get();
        if (rectF == null) {
            rectF = new RectF();
            rectCache.set(rectF);
        }
        rectF.set(fRect);
        matrix.mapRect(rectF);
        // Adding 0.5 before the cast rounds non-negative edges; for example, 10.6 becomes 11 and
        // 10.4 becomes 10.
        fRect.set(
                (int) (rectF.left + .5f),
                (int) (rectF.top + .5f),
                (int) (rectF.right + .5f),
                (int) (rectF.bottom + .5f)
        );
    }

    public static void concatParentMatrix(ViewParent ancestor, View descendant, Matrix matrix) {
        ViewParent parent = descendant.getParent();
        // Recursing upward first stacks the outer parents before this view, stopping at the
        // ancestor or at a non-View parent; each parent's scroll is then subtracted.
        if ((parent instanceof View) && parent != ancestor) {
            View vp = (View) parent;
            concatParentMatrix(ancestor, vp, matrix);
            matrix.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }
        matrix.preTranslate(descendant.getLeft(), descendant.getTop());
        if (!descendant.getMatrix().isIdentity()) {
            matrix.preConcat(descendant.getMatrix());
        }
    }

    public static void computeDescendantRect(ViewGroup ancestor, View descendant, Rect fRect) {
        fRect.set(0, 0, descendant.getWidth(), descendant.getHeight());

        mapRectToGroup(ancestor, descendant, fRect);
    }
}
