/*
 * Paired callbacks: entering fullscreen passes the fullscreen view and an Invoker, while exiting
 * passes nothing.
 */
package com.gj.music;

import android.view.View;

/**
 * 全屏回调
 */
public interface FullscreenListener {


    void onExitFullscreen();

    void onEnterFullscreen(View fullscreen, Invoker invoker);
}
