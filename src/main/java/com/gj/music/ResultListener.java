/*
 * Callback receiving a RefreshLayout from the smart refresh library.
 */
package com.gj.music;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface ResultListener {
    void onResult(RefreshLayout result);
}
