/*
 * Abstract ViewGroup that passes each dispatched touch event to an external touch-detection
 * utility before normal dispatch, and hands measurement to the superclass.
 */
package com.gj.music;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public abstract class TouchTrackingViewGroup extends ViewGroup {

    protected TouchTrackingViewGroup() {
        super(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // The utility sees the event first, and the return value still comes from the normal
        // ViewGroup dispatch.
        DetectTouchUtils.viewOnTouch("com.android.billingclient", this, me);
        return super.dispatchTouchEvent(me);
    }

    public abstract static class Params {}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
