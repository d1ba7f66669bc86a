package com.gj.music;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 与View关联的目标。此类使用 tag 属性将 Request 与 View 关联。
 */
public abstract class ViewTarget extends AbstractTarget {
  /**
   * Key under which the request is stored with View.setTag(int, Object), so the view's plain tag
   * stays free for other uses.
   */
  public static int tagKey = TargetIds.viewTargetTag;

  /**
   * Static, so it is shared by every target; it is set on the first setTag call from any instance.
   */
  public static boolean sIsTagSet;
  public final SizeDeterminer sizeDeterminer;
  public final View view;
  public View.OnAttachStateChangeListener attachListener;
  public boolean isAttached;
  /**
   * While true, onLoadCleared leaves the attach listener registered.
   */
  public boolean isClearing;

  /**
   * 创建新的ViewTarget
   *
   * @param view 此目标包装的视图
   */
  public ViewTarget(View view) {
    // A target without a view can neither store its request nor measure a size, so null is
    // rejected here.
    this.view = (View) Checks.checkNotNull(view);
    sizeDeterminer = new SizeDeterminer(view);
  }

  @Override
  public void getSize(SizeCallback cb) {
    sizeDeterminer.getSize(cb);
  }

  @Override
  public void removeCallback(SizeCallback cb) {
    sizeDeterminer.removeCallback(cb);
  }

  @Override
  public void onLoadStarted(Drawable placeholder) {
    super.onLoadStarted(placeholder);
    // addAttachListener ignores a null listener and repeat calls, so the listener is registered at
    // most once per attachment.
    addAttachListener();
  }

  @Override
  public void onLoadCleared(Drawable placeholder) {
    super.onLoadCleared(placeholder);
    // Pending size callbacks are dropped so a cleared load is never told a size afterwards.
    sizeDeterminer.clearCallbacksAndListener();
    if (!isClearing) {
      removeAttachListener();
    }
  }

  @Override
  public String toString() {
    return "Target for: " + view;
  }

  public final void addAttachListener() {
    // isAttached guards against adding the same listener to the view twice.
    if (attachListener == null || isAttached) {
      return;
    }
    view.addOnAttachStateChangeListener(attachListener);
    isAttached = true;
  }

  public final void removeAttachListener() {
    if (attachListener == null || !isAttached) {
      return;
    }
    view.removeOnAttachStateChangeListener(attachListener);
    isAttached = false;
  }

  @Override
  public TargetRequest getRequest() {
    // A null tag yields a null request; any tag under tagKey that is not a TargetRequest throws.
    Object tag = getTag();
    TargetRequest request = null;
    if (tag != null) {
      if (tag instanceof TargetRequest) {
        request = (TargetRequest) tag;
      } else {
        throw new IllegalArgumentException("You must not call setTag() on a view Glide is"
            + " targeting");
      }
    }
    return request;
  }

  @Override
  public void setRequest(TargetRequest request) {
    setTag(request);
  }

  public final Object getTag() {
    return view.getTag(tagKey);
  }

  public final void setTag(Object tag) {
    sIsTagSet = true;
    view.setTag(tagKey, tag);
  }

  /**
   * Determines the size of the view by first checking
   * {@link ViewGroup.LayoutParams#width} and {@link ViewGroup.LayoutParams#height} for fixed
   * dimensions, then the view's laid-out size. If the layout params are WRAP_CONTENT and no
   * layout is pending, the larger screen dimension is used.
   */
  public static final class SizeDeterminer {
    /**
     * Callbacks waiting for a valid size, in the order they asked; getSize never adds the same one
     * twice.
     */
    public final List<SizeCallback> waitingCallbacks = new ArrayList<>();
    public final View view;
    public boolean waitForLayout;
    public PreDrawListener preDrawListener;

    public SizeDeterminer(View view) {
      this.view = view;
    }

    // Use the maximum to avoid depending on the device's current orientation.
    public static int getMaxDisplayDimension(Context context) {
      // Measured once and cached in a static field shared by all determiners, so later display
      // changes are not seen.
      if (maxDisplayDimension == null) {
        WindowManager windowManager =
            (WindowManager) Checks.checkNotNull((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay();
        Point displayDimensions = new Point();
        display.getSize(displayDimensions);
        // Example: a 1080x2340 display gives 2340 in either orientation.
        maxDisplayDimension = Math.max(displayDimensions.x, displayDimensions.y);
      }
      return maxDisplayDimension;
    }

    public static Integer maxDisplayDimension;

    public final void notifyCallbacksOfSize(int width, int height) {
      // We want to notify callbacks in the order they were added and we only expect one or two
      // callbacks to be added a time, so a List is a reasonable choice.
      for (SizeCallback cb : new ArrayList<>(waitingCallbacks)) {
        cb.onSizeReady(width, height);
      }
    }

    public final int getTargetWidth() {
      int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      // Missing layout params count as 0, so the dimension falls through to the laid-out size.
      int layoutParamSize = layoutParams != null ? layoutParams.width : 0;
      return getTargetDimen(view.getWidth(), layoutParamSize, horizontalPadding);
    }

    public final int getTargetHeight() {
      int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      int layoutParamSize = layoutParams != null ? layoutParams.height : 0;
      return getTargetDimen(view.getHeight(), layoutParamSize, verticalPadding);
    }

    public final int getTargetDimen(int viewSize, int paramSize, int paddingSize) {
      // Padding is taken off both sources. Example: a layout width of 300 with 16 + 16 padding
      // gives 268. MATCH_PARENT and WRAP_CONTENT are negative, so they never pass this check.
      int adjustedParamSize = paramSize - paddingSize;
      if (adjustedParamSize > 0) {
        return adjustedParamSize;
      }

      // While a layout is pending, wait for it instead of using the view's current size.
      if (waitForLayout && view.isLayoutRequested()) {
        // 0 is never a valid dimension, so the caller keeps waiting.
        return 0;
      }

      int adjustedViewSize = viewSize - paddingSize;
      if (adjustedViewSize > 0) {
        return adjustedViewSize;
      }

      // The screen-size fallback applies only to WRAP_CONTENT with no layout pending; every other
      // case returns 0 and waits.
      if (!view.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
        if (Log.isLoggable("ViewTarget", Log.INFO)) {
          Log.i("ViewTarget", "Glide treats LayoutParams.WRAP_CONTENT as a request for an image the"
              + " size of this device's screen dimensions. If you want to load the original image"
              + " and are ok with the corresponding memory cost and OOMs (depending on the input"
              + " size), use override(Target.SIZE_ORIGINAL). Otherwise, use"
              + " LayoutParams.MATCH_PARENT, set layout_width and layout_height to fixed"
              + " dimension, or use .override() with fixed dimensions.");
        }

        return getMaxDisplayDimension(view.getContext());
      }

      // Wait for a layout pass to get the view's bounds.
      return 0;
    }

    public final boolean isDimensionValid(int size) {
      // Integer.MIN_VALUE counts as valid alongside positive sizes; 0 and other negatives do not.
      return size > 0 || size == Integer.MIN_VALUE;
    }

    public final boolean isViewStateAndSizeValid(int width, int height) {
      return isDimensionValid(width) && isDimensionValid(height);
    }

    // If the view's bounds aren't known yet, hook a pre-draw listener to record the size
    // when we do get them.
    public void getSize(SizeCallback cb) {
      int currentWidth = getTargetWidth();
      int currentHeight = getTargetHeight();
      if (isViewStateAndSizeValid(currentWidth, currentHeight)) {
        cb.onSizeReady(currentWidth, currentHeight);
        return;
      }

      // We want to notify callbacks in the order they were added and we only expect one or two
      // callbacks to be added a time, so a List is a reasonable choice.
      if (!waitingCallbacks.contains(cb)) {
        waitingCallbacks.add(cb);
      }
      // One pre-draw listener serves every waiting callback.
      if (preDrawListener == null) {
        ViewTreeObserver observer = view.getViewTreeObserver();
        preDrawListener = new PreDrawListener(this);
        observer.addOnPreDrawListener(preDrawListener);
      }
    }

    public void removeCallback(SizeCallback cb) {
      waitingCallbacks.remove(cb);
    }

    public void clearCallbacksAndListener() {
      ViewTreeObserver observer = view.getViewTreeObserver();
      // A dead observer throws if used, so removal is skipped. The field is still nulled, so the
      // next getSize registers a fresh listener.
      if (observer.isAlive()) {
        observer.removeOnPreDrawListener(preDrawListener);
      }
      preDrawListener = null;
      waitingCallbacks.clear();
    }

    public void checkCurrentDimens() {
      // Pre-draw keeps firing until the listener is removed; with nothing waiting there is nothing
      // to do.
      if (waitingCallbacks.isEmpty()) {
        return;
      }
      int currentWidth = getTargetWidth();
      int currentHeight = getTargetHeight();
      if (!isViewStateAndSizeValid(currentWidth, currentHeight)) {
        return;
      }

      // Notify before clearing, because clearing empties the list that notifyCallbacksOfSize
      // copies.
      notifyCallbacksOfSize(currentWidth, currentHeight);
      clearCallbacksAndListener();
    }

    public static final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
      /**
       * Weak, so the view tree observer does not keep the determiner, and through it the view,
       * alive.
       */
      public final WeakReference<SizeDeterminer> sizeDeterminerRef;

      public PreDrawListener(SizeDeterminer sizeDeterminer) {
        sizeDeterminerRef = new WeakReference<>(sizeDeterminer);
      }

      @Override
      public boolean onPreDraw() {
        if (Log.isLoggable("ViewTarget", Log.VERBOSE)) {
          Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
        }
        SizeDeterminer sizeDeterminer = sizeDeterminerRef.get();
        if (sizeDeterminer != null) {
          sizeDeterminer.checkCurrentDimens();
        }
        // Returning true lets the current draw go ahead.
        return true;
      }
    }
  }

}
