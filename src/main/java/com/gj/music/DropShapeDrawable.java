/*
 * Fills its bounds with a downward arrow in the inherited paint: a vertical shaft whose width
 * scales with the bounds, plus two 45-degree wings meeting at the bottom centre. The path is
 * rebuilt only when the bounds size changes and is reused on every other draw.
 */
package com.gj.music;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import com.scwang.smart.drawable.PaintDrawable;

public class DropShapeDrawable extends PaintDrawable {

    /**
     * Starting at zero means the first draw always builds the path, unless the bounds are 0 by 0.
     */
    public int cachedWidth = 0;
    public int cachedHeight = 0;
    public Path path = new Path();

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // 如果宽高发生变化，则需要重新计算路径
        if (cachedWidth != width || cachedHeight != height) {
            // Integer math: width 225 gives 30 and width 90 gives 2700 / 225 = 12.
            int lineWidth = 30 * width / 225; // 线宽
            path.reset();
            // ex1 is the x and y step across a 45-degree band of thickness lineWidth, and ex2 is
            // that band's vertical height.
            float ex1 = lineWidth * 0.70710677f; // sqrt(0.5)
            float ex2 = lineWidth / 0.70710677f; // sqrt(2)
            // Path order: tip at bottom centre, out to the left edge at mid height, back along the
            // wing's inner edge to the shaft, up to the top, across, then the same on the right.
            path.moveTo(width / 2f, height);
            path.lineTo(0, height / 2f);
            path.lineTo(ex1, height / 2f - ex1);
            path.lineTo(width / 2f - lineWidth / 2f, height - ex2 - lineWidth / 2f);
            path.lineTo(width / 2f - lineWidth / 2f, 0);
            path.lineTo(width / 2f + lineWidth / 2f, 0);
            path.lineTo(width / 2f + lineWidth / 2f, height - ex2 - lineWidth / 2f);
            path.lineTo(width - ex1, height / 2f - ex1);
            path.lineTo(width, height / 2f);
            path.close();
            cachedWidth = width;
            cachedHeight = height;
        }
        canvas.drawPath(path, mPaint);
    }
}
