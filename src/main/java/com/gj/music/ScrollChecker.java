/*
 * Answers scroll checks for a view. When a delegate is set it decides; otherwise ViewScrollUtils
 * decides using the stored touch point. Copying the delegate into a local keeps the null check and
 * the call on the same reference.
 */
package com.gj.music;

import android.graphics.PointF;
import android.view.View;

public class ScrollChecker implements ScrollCondition {
  public boolean vertical = true;
  public PointF touchPoint;
  public ScrollCondition delegate;

  @Override public boolean canScrollDown(View view) {
    final ScrollCondition delegate = this.delegate;
    if (delegate != null) {
      return delegate.canScrollDown(view);
    }
    return ViewScrollUtils.canScroll(view, touchPoint, vertical);
  }

  @Override public boolean canScrollUp(@SuppressWarnings("NullableProblems") View view) {
    final ScrollCondition delegate = this.delegate;
    if (delegate != null) {
      return delegate.canScrollUp(view);
    }
    return ViewScrollUtils.checkScrollUp(view, touchPoint);
  }
}
