/*
 * Draws playback progress as a ring-shaped arc. setProgress turns current and total milliseconds
 * into a sweep angle and calls invalidate. onMeasure records the measured width as both the square
 * size and the diameter. onDraw then strokes the arc clockwise from the top of the circle, using
 * the paint set up in initPaint.
 */
package com.gj.mu.ye.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.gj.music.ColorCompat;
import com.gj.music.ColorRes;
import com.gj.music.DimenIds;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class RoundSeekbar extends View {

    public Context context;
    public Paint paint;
    public float strokeWidth;
    public int squareSize; // 正方形的大小
    public int diameter; // 圆的直径
    /**
     * 0 when the total is unknown; it goes above 360 if current ever exceeds total.
     */
    public float sweepAngle = 0; // 扫过的弧度

    public RoundSeekbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    /**
     * 设置进度
     */
    public void setProgress(long currentMs, long bufferedMs,long totalMs) {
        if (totalMs <= 0L) {
            sweepAngle = 0;
        } else {
            // Float math avoids truncation; for example, 45000 ms of 180000 ms gives 45000 × 360 /
            // 180000 = 90°, a quarter ring.
            sweepAngle = currentMs * 360.0F / totalMs;
        }
        invalidate(); // 触发重绘
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float strokeWidth = this.strokeWidth;
        // 绘制一个圆环
        float left = strokeWidth / 2 + 0;
        float top = strokeWidth / 2 + 0;
        float right = diameter - strokeWidth / 2;
        float bottom = squareSize - strokeWidth / 2;
        // -90° puts the start of the arc at the top of the circle.
        float startAngle = -90;
        boolean useCenter = false;
        canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, useCenter, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获取View的测量宽度
        int measuredWidth = getMeasuredWidth();

        // 确定正方形的大小
        squareSize = measuredWidth;

        // 确定圆的直径
        diameter = measuredWidth;
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true); // 设置抗锯齿
        paint.setFilterBitmap(true);
        paint.setStrokeCap(Paint.Cap.ROUND); // 设置线帽
        paint.setStyle(Paint.Style.STROKE); // 只描边，不填充
        paint.setColor(ColorCompat.getColor(context, ColorRes.strokeColor));
        // The stroke width is read here and stored so that onDraw can inset the arc by half of it.
        strokeWidth = getResources().getDimensionPixelOffset(DimenIds.seekbarStrokeWidth);
        paint.setStrokeWidth(strokeWidth); // 设置线宽
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.viewOnTouch("com.android.billingclient",this, event);
        return super.dispatchTouchEvent(event);
    }
}
