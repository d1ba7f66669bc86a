package com.gj.music;

import android.animation.ValueAnimator;

/**
 * Mutators return a builder so calls can be chained.
 */
public interface ViewStateBuilder {
    ViewStateBuilder addItem(ViewItem item, boolean z);

    ValueAnimator createAnimator(int i);

    ResultData getLayoutState();

    ViewStateBuilder insertItem(ViewItem item, int i);

    ViewStateBuilder reset();

    ViewStateBuilder setListener(StateListener listener);

    ViewStateBuilder setOffset(int i, boolean z);
}
