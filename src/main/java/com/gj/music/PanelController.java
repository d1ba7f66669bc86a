/*
 * Interface for a panel view that can be bound to control, progress and overlay views, switched
 * into fullscreen, shown, animated and fed touch events. It also hands out its view, its overlay
 * and an animator update listener built from a moveTop value.
 */
package com.gj.music;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

public interface PanelController {


    View getOverlayView();


    void setFullscreenMode(boolean enable);


    void bindViews(ViewStateBuilder controlView, View subProgress, View overlayView);

    void setOffsets(int key, int value, int id);

    void setListener(ScrollBoundaryDecider list);

    boolean isShowing();

    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(int moveTop);

    boolean isAnimating();

    View getView();

    void dispatchTouch(MotionEvent ev);
}
