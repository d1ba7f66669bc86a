/*
 * Fluent contract for a refresh layout's state: most methods return the builder for chaining,
 * while createAnimator builds a ValueAnimator from an int.
 */
package com.gj.music;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import android.animation.ValueAnimator;

public interface ViewStateBuilder {
    ViewStateBuilder addItem(RefreshComponent item, boolean z);

    ValueAnimator createAnimator(int i);

    RefreshLayout getLayoutState();

    ViewStateBuilder insertItem(RefreshComponent item, int i);

    ViewStateBuilder reset();

    ViewStateBuilder setListener(RefreshState listener);

    ViewStateBuilder setOffset(int i, boolean z);
}
