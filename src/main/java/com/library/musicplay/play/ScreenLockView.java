/*
 * Watches for an upward swipe over a frame layout and reports it at most once per touch gesture,
 * only while setCanScroll has turned this on. onInterceptTouchEvent and onTouchEvent both pass
 * events to the same handleSwipe, so the swipe is seen whether a child or the layout gets the
 * touch. downY and fired carry state from the down event to the move events that follow it.
 */
package com.library.musicplay.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Root of the floating player window. While scrolling is allowed, an upward swipe over it calls
 * the scroll listener once per gesture (the floating player then goes fullscreen).
 */
public class ScreenLockView extends FrameLayout {
    public boolean canScroll;
    public ScrollListener scrollListener;
    public float downY;
    public boolean fired;
    /**
     * A move must rise more than three times this scaled slop; with a slop of 8 px that is more
     * than 24 px.
     */
    public final int touchSlop;

    public interface ScrollListener {
        void onScroll();
    }

    public ScreenLockView(Context context) {
        this(context, null);
    }

    public ScreenLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true here takes the rest of the gesture away from the children once the swipe
        // has fired.
        return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleSwipe(ev) || super.onTouchEvent(ev);
    }

    public final boolean handleSwipe(MotionEvent ev) {
        // With scrolling off, every event passes through and downY and fired keep their old
        // values.
        if (!canScroll) {
            return false;
        }
        // A down event starts a new gesture: it records the start height and re-arms the one-shot
        // flag.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            fired = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !fired
                && downY - ev.getY() > 3 * touchSlop) {
            // Y grows downward, so downY minus the current Y is positive for an upward move; with
            // downY 500 and slop 8, a move to Y 475 gives 25 > 24 and fires.
            fired = true;
            if (scrollListener != null) {
                scrollListener.onScroll();
            }
            return true;
        }
        return false;
    }
}
