/*
 * Callback that receives a refresh layout together with two RefreshState values, passed as a first
 * and a second result.
 */
package com.gj.music;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface DualResultListener {
    public void onTriple(RefreshLayout playerResetEvent, RefreshState resultOfFirst, RefreshState resultOfSecond);
}
