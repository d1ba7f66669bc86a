/*
 * Single-method callback that receives one View to act on.
 */
package com.gj.music;

import android.view.View;

/**
 * 视图动作定义.
 */
public interface ViewAction {

    void onView(View nullableView);
}
