/*
 * A full-screen FrameLayout that hosts one layer described by a LayerController: an optional
 * overlay view and one content child, which is either the controller's own view or a ContentView
 * built from its drawable. bind links the controller to this host and adds the children. show and
 * hide start the controller's exit or enter animation on the child and play the overlay; onMessage
 * triggers them with what codes 1 and 2. Touches can be copied, shifted and forwarded to the
 * controller before normal dispatch. Detaching from the window, or calling release(true), drops
 * the child, overlay and controller references.
 */
package com.gj.music;

import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

public class AnimatedFrameLayout extends FrameLayout implements MessageDispatcher.Listener {
    /**
     * Wraps the single content child. It stays null until bind finds a content view or a non-empty
     * drawable, and it is cleared again on detach.
     */
    public ChildAnimator childAnimator;
    public LayerController controller;
    /**
     * Screen position cached on the first layout that has an overlay. bind resets it to null so
     * the next layout measures again.
     */
    public int[] location = null;
    /**
     * Created in bind only when the controller reports an overlay.
     */
    public OverlayView overlay;

    /**
     * Holds the content child and its controller, and applies layout, pause, release and the
     * controller's animations to that child. Each method does nothing once the view is null.
     */
    public final class ChildAnimator {
        public View view;
        public LayerController controller;

        public ChildAnimator(View view, LayerController controller) {
            this.view = view;
            this.controller = controller;
        }

        public void addToLayout() {
            View target = this.view;
            if (target != null) {
                AnimatedFrameLayout.addLayoutChild(AnimatedFrameLayout.this, target, -1, AnimatedFrameLayout.this.generateDefaultLayoutParams());
            }
        }

        public void layoutView(int left, int top, int right, int bottom) {
            View target = this.view;
            if (target != null) {
                target.layout(left, top, right, bottom);
            }
        }

        public void pauseView() {
            View target = this.view;
            if (target instanceof ContentView) {
                ((ContentView) target).pause();
            }
        }

        /**
         * Releases a ContentView child before dropping the reference. Other views are only
         * forgotten, because onDetachedFromWindow has already removed them with removeAllViews.
         */
        public void detach() {
            View target = this.view;
            if (target instanceof ContentView) {
                ((ContentView) target).release();
                this.view = null;
            } else {
                this.view = null;
            }
        }

        public void playEnterAnimation() {
            LayerController current = this.controller;
            if (current != null && current.isAnimationEnabled()) {
                View target = this.view;
                // An animation starts on a ContentView in every case, but on any other view only
                // when no animation is already attached to it.
                if (target != null && (target instanceof ContentView || target.getAnimation() == null)) {
                    if (this.controller.enterAnimation != null) {
                        // When the controller asks for it, the default enter animation is
                        // stretched 50 ms past enterDuration, so 300 becomes 350. A custom
                        // animation keeps its own duration.
                        if (this.controller.shouldExtendAnimation()) {
                            long duration = this.controller.enterDuration;
                            if (duration > 0L) {
                                Animation animation = this.controller.enterAnimation;
                                if (animation == this.controller.defaultEnterAnimation) {
                                    animation.setDuration(duration + 50L);
                                }
                            }
                        }
                        this.view.startAnimation(this.controller.enterAnimation);
                    }
                }
            }
        }

        public void playExitAnimation() {
            LayerController current = this.controller;
            if (current != null && current.isAnimationEnabled()) {
                View target = this.view;
                if (target != null && (target instanceof ContentView || target.getAnimation() == null)) {
                    if (this.controller.exitAnimation != null) {
                        // Follows the same rule as the enter path: only the default exit animation
                        // is lengthened, to exitDuration + 50 ms.
                        if (this.controller.shouldExtendAnimation()) {
                            long duration = this.controller.exitDuration;
                            if (duration > 0L) {
                                Animation animation = this.controller.exitAnimation;
                                if (animation == this.controller.defaultExitAnimation) {
                                    animation.setDuration(duration + 50L);
                                }
                            }
                        }
                        this.view.startAnimation(this.controller.exitAnimation);
                    }
                }
            }
        }

        /**
         * With clear false, the child and controller are kept.
         */
        public void reset(boolean clear) {
            if (clear) {
                this.view = null;
                this.controller = null;
            }
        }
    }

    /**
     * The click listener reads the controller through this at click time, so a controller cleared
     * later is respected.
     */
    public static LayerController getController(AnimatedFrameLayout animatedFrameLayout) {
        return animatedFrameLayout.controller;
    }

    /**
     * addViewInLayout adds the view without the requestLayout call that addView would make.
     */
    public static boolean addLayoutChild(AnimatedFrameLayout animatedFrameLayout, View view, int index, ViewGroup.LayoutParams layoutParams) {
        return animatedFrameLayout.addViewInLayout(view, index, layoutParams);
    }

    // Edges on the gravity side come from the arguments, the others from this view's bounds.
    public void applyGravity(int gravity, int childLeft, int childTop, int childRight, int childBottom) {
        int left = getLeft();
        int top = getTop();
        int right = getRight();
        int bottom = getBottom();
        // Masks 7 and 112 select the horizontal and vertical gravity bits. For example, gravity 51
        // (LEFT 3 | TOP 48) with bounds 0,0,100,200 and arguments 10,20,50,60 lays the child out
        // at 10,20,100,200.
        int horizontal = gravity & 7;
        if (horizontal == 3) {
            childRight = right;
        } else if (horizontal != 5) {
            if (horizontal == 8388611) {
                childRight = right;
            } else if (horizontal != 8388613) {
                // Any other horizontal value, centre included, stretches the child across this
                // view's full left and right.
                childLeft = left;
                childRight = right;
            } else {
                childLeft = left;
            }
        } else {
            childLeft = left;
        }
        int vertical = gravity & 112;
        if (vertical == 48) {
            childBottom = bottom;
        } else if (vertical != 80) {
            // Any vertical value other than TOP or BOTTOM stretches the child over this view's
            // full height.
            childTop = top;
            childBottom = bottom;
        } else {
            childTop = top;
        }
        ChildAnimator animator = this.childAnimator;
        if (animator != null) {
            animator.layoutView(childLeft, childTop, childRight, childBottom);
        }
    }

    /**
     * Replaces the controller and clears the cached screen location so that onLayout recomputes
     * it.
     */
    public final void bind(Context context, LayerController controller) {
        this.controller = controller;
        this.location = null;
        setLayoutAnimation(null);
        // A null controller leaves a transparent, empty host.
        if (controller == null) {
            setBackgroundColor(0);
            return;
        }
        // Passes this view as both arguments; onDetachedFromWindow undoes this with detachHost.
        controller.attachHost(this, this);
        if (controller.hasOverlay()) {
            this.overlay = new OverlayView(context);
            // The overlay is added before the content child, so FrameLayout draws it underneath.
            addViewInLayout(this.overlay, -1, generateDefaultLayoutParams());
        }
        // A view supplied by the controller takes priority. Only when there is none and the
        // drawable is non-empty is a ContentView built from the controller.
        if (controller.getContentView() != null) {
            this.childAnimator = new ChildAnimator(controller.getContentView(), controller);
        } else if (!UiUtils.isEmptyDrawable(controller.getContentDrawable())) {
            this.childAnimator = new ChildAnimator(ContentView.create(context, controller), controller);
        }
        ChildAnimator animator = this.childAnimator;
        if (animator != null) {
            animator.addToLayout();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Children are removed first, then the content and overlay are released and the controller
        // is unlinked. A later reattach therefore needs a new bind.
        removeAllViews();
        ChildAnimator animator = this.childAnimator;
        if (animator != null) {
            animator.detach();
            this.childAnimator = null;
        }
        OverlayView overlayView = this.overlay;
        if (overlayView != null) {
            overlayView.release();
            this.overlay = null;
        }
        LayerController current = this.controller;
        if (current != null) {
            current.detachHost(this);
            this.controller = null;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        LayerController current;
        // Runs once per bind, because the non-null location guard skips later layouts. The overlay
        // receives this view's screen offset in x and y.
        if (this.location == null && (current = this.controller) != null && current.hasOverlay() && this.overlay != null) {
            this.location = new int[2];
            getLocationOnScreen(this.location);
            this.overlay.setOffsetX(this.location[0]);
            this.overlay.setOffsetY(this.location[1]);
            OverlayView overlayView = this.overlay;
            // The controller refreshes the overlay before the overlay target is cleared.
            this.controller.refreshOverlay();
            overlayView.setTarget(null);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Pauses the overlay and a ContentView child without releasing either of them.
     */
    public void pause() {
        OverlayView overlayView = this.overlay;
        if (overlayView != null) {
            overlayView.pause();
        }
        ChildAnimator animator = this.childAnimator;
        if (animator != null) {
            animator.pauseView();
        }
    }

    /**
     * The overlay is released in both modes. With clear true, all three references are also
     * dropped, after which show, hide and pause do nothing.
     */
    public void release(boolean clear) {
        OverlayView overlayView = this.overlay;
        if (overlayView != null) {
            overlayView.release();
        }
        ChildAnimator animator = this.childAnimator;
        if (animator != null) {
            animator.reset(clear);
        }
        if (clear) {
            this.controller = null;
            this.childAnimator = null;
            this.overlay = null;
        }
    }

    /**
     * Starts the child's exit animation; onMessage calls this for what code 1.
     */
    public void show() {
        ChildAnimator animator = this.childAnimator;
        if (animator != null) {
            animator.playExitAnimation();
        }
    }

    /**
     * Plays the overlay with the given delay, then starts the child's enter animation. onMessage
     * passes -2 when arg1 is 1 and 0 otherwise.
     */
    public void hide(long delay) {
        OverlayView overlayView = this.overlay;
        if (overlayView != null) {
            overlayView.play(delay);
        }
        ChildAnimator animator = this.childAnimator;
        if (animator != null) {
            animator.playEnterAnimation();
        }
    }

    public void setOverlayDelay(long delay) {
        OverlayView overlayView = this.overlay;
        if (overlayView != null) {
            overlayView.setDelay(delay);
        }
    }

    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(-1, -1);
    }

    public AnimatedFrameLayout(Context context) {
        super(context);
    }

    /**
     * Binds straight away and installs a click listener that dismisses the layer when the
     * controller allows cancel on click.
     */
    public AnimatedFrameLayout(Context context, LayerController controller) {
        this(context);
        bind(context, controller);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayerController current = AnimatedFrameLayout.getController(AnimatedFrameLayout.this);
                if (current != null && current.isCancelableOnClick()) {
                    current.dismiss();
                }
            }
        });
    }

    /**
     * Forwards a copy, so the event this view still dispatches stays unshifted. The copy is
     * recycled after forwarding.
     */
    public boolean handleTouchEvent(MotionEvent motionEvent) {
        if (this.controller != null && this.controller.isTouchForwardingEnabled()) {
            MotionEvent obtain = MotionEvent.obtain(motionEvent);
            // When not full screen, the copy moves down by DisplayUtils.getTopInset(): a touch at
            // y 100 with a value of 24 is forwarded at y 124.
            if (!this.controller.isFullScreen()) {
                obtain.offsetLocation(0.0f, DisplayUtils.getTopInset());
            }
            this.controller.forwardTouchEvent(obtain);
            obtain.recycle();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Logs and reports each touch to DetectTouchUtils before the normal handling in
        // handleTouchEvent.
        Logger.d("PlayBillingLibrary|SafeDK: Execution> Lcom/gj/mu/zz0;->dispatchTouchEvent(Landroid/view/MotionEvent;)Z");
        DetectTouchUtils.viewOnTouch("com.android.billingclient", this, motionEvent);
        return handleTouchEvent(motionEvent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onMessage(Message message) {
        // what 1 maps to show and what 2 to hide; other codes are ignored.
        int what = message.what;
        if (what == 1) {
            show();
        } else if (what == 2) {
            hide(message.arg1 == 1 ? -2L : 0L);
        }
    }
}
