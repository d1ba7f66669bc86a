package com.gj.music;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Single-method callback that delivers a RefreshLayout.
 */
public interface ResultCallback {
    public void onResult(RefreshLayout resultEvent);
}
