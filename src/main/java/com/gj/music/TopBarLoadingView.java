package com.gj.music;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The top bar's loading slot: a small spinner shown by start() and hidden by stop().
 */
public class TopBarLoadingView extends ProgressBar {
    public TopBarLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        setVisibility(VISIBLE);
    }

    public void stop() {
        setVisibility(GONE);
    }
}
