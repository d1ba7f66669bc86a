/*
 * Abstract source of an android Path built between a start point and an end point.
 */
package com.gj.music;

import android.graphics.Path;

public abstract class PathProvider {
    public abstract Path getPath(float startX, float startY, float endX, float endY);
}
