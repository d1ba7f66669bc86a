/*
 * Draws a row of five star bitmaps, filled up to the current rating, and lets a touch or drag pick
 * a rating from 1 to 5 by its horizontal position. The bitmaps and sizes are loaded at
 * construction, and onMeasure derives the view size from them and records the width that the touch
 * mapping divides. On attach, a background thread plays an intro that fills the stars one by one
 * and then clears them, and touches are refused while it runs. setRating posts a redraw, so both
 * that thread and the UI thread can call it. Detaching bumps a generation counter that makes any
 * running intro quit.
 */
package com.gj.mu.ye.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gj.music.DimenIds;
import com.gj.music.DrawableIds;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class StarView extends View {
    public Paint paint;
    public Bitmap starBackground;
    public Bitmap starForeground;
    public int starSize;
    public int spacing;
    // 用户选择了多少星
    public int rating;
    public float bgRating;
    public int viewWidth;
    public boolean animating;
    public boolean detached;
    /**
     * Written on the UI thread and read by the animation thread, hence volatile; each change
     * invalidates the generation a running animation captured.
     */
    private volatile int animGeneration;

    public StarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadResources();
    }

    public boolean getIsAnimator() {
        return animating;
    }

    public int getRating() {
        return rating;
    }

    public final void loadResources()
    {

        paint = new Paint();

        starSize = getResources().getDimensionPixelOffset(DimenIds.starSize);
        spacing = getResources().getDimensionPixelOffset(DimenIds.starSpacing);

        starForeground = BitmapFactory.decodeResource(getResources(), DrawableIds.starFull);
        starBackground = BitmapFactory.decodeResource(getResources(), DrawableIds.starEmpty);

        // Both bitmaps are scaled by factors taken from the full star, e.g. a 96 px star with
        // starSize 48 gives 0.5 on each axis; a starSize of 0 leaves them unscaled.
        if(starSize != starForeground.getWidth() && starSize != 0)
        {
            float scaleW = (float)starSize/starForeground.getWidth();
            float scaleH = (float)starSize/starForeground.getHeight();

            Matrix matrix = new Matrix();
            matrix.postScale(scaleW, scaleH);
            starBackground = Bitmap.createBitmap(starBackground, 0, 0,  starForeground.getWidth(),
                    starForeground.getHeight(), matrix, true);
            starForeground = Bitmap.createBitmap(starForeground, 0, 0,  starForeground.getWidth(),
                    starForeground.getHeight(), matrix, true);
        }


    }

    public void setStarChangeListener(StarListener listener){}

    public void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
        startAnimation();
    }

    public void onDetachedFromWindow() {
        detached = true;
        animGeneration++;
        super.onDetachedFromWindow();
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(0, getPaddingTop());
        // Clamps to 0..5 so the overlay loop never draws more than five stars.
        int iRating = (int)(rating < 0 ? 0 : rating > 5 ? 5 : rating);
        // Stars start half a spacing in and advance by starSize + spacing, so the five slots match
        // the measured width in onMeasure.
        int position = spacing / 2;
        for(int i=0;i<5;i++)
        {
            canvas.drawBitmap(starBackground, position, 0, paint);
            position += (starSize + spacing);
        }
        position = spacing / 2;
        for(int i=0;i<iRating;i++)
        {
            canvas.drawBitmap(starForeground, position, 0, paint);
            position += (starSize + spacing);
        }
        float dif = rating - iRating;
        if (dif > 0.0f && iRating < 5)
        {
            int width = (int)(dif * starSize);
            Bitmap trim =
                    Bitmap.createBitmap(starForeground, 0, 0, width, starForeground.getHeight());
            canvas.drawBitmap(trim, (starSize+spacing) * iRating, 0, paint);
        }
        canvas.restore();
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever super measured, e.g. starSize 40, spacing 10 and no padding give 250 x
        // 40.
        setMeasuredDimension(getPaddingLeft() + ((starSize + spacing) * 5) + getPaddingRight(), getPaddingTop() + starSize + getPaddingBottom());
        viewWidth = getMeasuredWidth();
    }

    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        // Masking with 255 drops the pointer index; 0 is ACTION_DOWN and 2 is ACTION_MOVE.
        int action = 255 & event.getAction();
        if(action == 0 || action == 2)
        {
            if (animating)
                return false;
            // Splits the measured width into fifths with integer division, e.g. viewWidth 500 and
            // x 230 fail 100 and 200 but pass 300, giving rating 3.
            if(x < viewWidth / 5)
                setRating(1);
            else if(x < viewWidth / 5 * 2)
                setRating(2);
            else if(x < viewWidth / 5 * 3)
                setRating(3);
            else if(x < viewWidth / 5 * 4)
                setRating(4);
            else
                setRating(5);
        }
        return true;
    }

    public void startAnimation() {
        animating = true;
        (new Thread(() -> animateRating())).start();
    }

    public final void animateRating()
    {
        // The generation is captured first so a detach, or a newer startAnimation after reattach,
        // makes this run stop at its next check.
        int gen = animGeneration;
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (stopped(gen))
            return;
        // Steps through 0..5 at 90 ms each, so the whole intro lasts about 300 + 540 + 300 ms
        // before it resets to 0 and reenables touch.
        for(int i=0;i<=5;i++)
        {
            setRating(i);
            if (stopped(gen))
                return;
            try {
                Thread.sleep(90);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (stopped(gen))
                return;
        }

        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (stopped(gen))
            return;
        setRating(0);
        animating = false;
    }

    private boolean stopped(int gen) {
        // True once the view is detached or the generation has moved past the captured one.
        return detached || gen != animGeneration;
    }

    public interface StarListener
    {
    }

    public void setRating(int i)
    {
        rating = i;
        postInvalidate();
    }

    public void setmBgRating(float f)
    {
        bgRating = f;
        postInvalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.viewOnTouch("com.android.billingclient", this, me);
        return super.dispatchTouchEvent(me);
    }
}
