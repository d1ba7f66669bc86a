/*
 * Draws a small animated bar indicator: barCount round-capped vertical strokes whose heights
 * follow the absolute sine of a phase that advances each frame. Each onDraw posts a Handler
 * message 33 ms ahead, and that message calls invalidate, so drawing keeps itself going while the
 * view is attached. onLayout sets the baseline and the gap that spreads the bars across the padded
 * width. Detaching drops the pending message, which ends the loop.
 */
package com.gj.mu.ye.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.gj.music.ColorCompat;
import com.gj.music.ColorIds;
import com.gj.music.DimenIds;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VoisePlaying extends View {

    public Paint paint;

    public int color = Color.RED;

    public float barWidth;

    public float barGap;

    public int barCount ;

    public float currentX;

    public float baseline;

    public boolean playing = false;

    public int frameDelay;

    public float phase = 0;

    public List<Bar> bars;

    public Context context;

    /**
     * Only triggers the next frame; onDraw schedules each message.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            invalidate();
        }
    };

    public VoisePlaying(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing every queued message stops the redraw loop that onDraw keeps re-arming.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        currentX = getPaddingLeft() + 0;


        for (int i = 0; i < bars.size(); i++) {
            // Offsetting the phase by the index keeps neighbouring bars out of step.
            float v = (float) Math.abs(Math.sin(phase + i));
            // Subtracting half the stroke width keeps the round cap above the top padding, e.g.
            // height 100, no padding and barWidth 10 give at most 95.
            float barHeight = (baseline - getPaddingTop() - barWidth / 2) * v;
            bars.get(i).setHeight(barHeight);
            canvas.drawLine(currentX + barWidth / 2, baseline, currentX + barWidth / 2, baseline - bars.get(i).getHeight(), paint);
            currentX += barWidth + barGap;
        }
        phase += 0.2F;
        // Wrapping the phase keeps the float small.
        if (phase >= 100) {
            phase = 0;
        }
        // Clearing first leaves at most one frame message queued even if something else triggered
        // this draw.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0,33L);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        baseline = getHeight() - getPaddingBottom();

        Random random = new Random();
        if (bars != null){
            bars.clear();
        }
        // Seeds random heights of 10% to 100% of the inner height; onDraw replaces them on every
        // frame.
        for (int i = 0; i < barCount; i++) {
            float v = random.nextInt(10)+1;
            float barHeight = (float) (0.1*v*(getHeight() - getPaddingBottom()-getPaddingTop()));
            bars.add(new Bar(barHeight));
        }
        //计算条形间隔
        barGap = (getWidth() - getPaddingLeft() - getPaddingRight() - barWidth*barCount)/(barCount-1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void init(Context context){
        this.context = context;

        //颜色
        color= ColorCompat.getColor(context,ColorIds.barColor);
        //播放时的条状数
        barCount = 3;
        barWidth = getResources().getDimension(DimenIds.barWidth);
        //帧间隔
        frameDelay = 33;
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        // Each bar is a line whose stroke width is barWidth, and its centre is what onDraw
        // positions.
        paint.setStrokeWidth(barWidth);
        paint.setColor(color);

        bars = new ArrayList<>();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.viewOnTouch("com.android.billingclient", this, me);
        return super.dispatchTouchEvent(me);
    }

    /**
     * Holds one bar's current height, which onDraw sets before drawing it.
     */
    public class Bar{
        public float height;

        public Bar(float height) {
            this.height = height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public float getHeight() {
            return height;
        }
    }
}
