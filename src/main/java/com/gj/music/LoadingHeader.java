/*
 * A pull-to-refresh header for SmartRefreshLayout made of one centered TextView. The layout calls
 * onStateChanged on each refresh state change and setPrimaryColors when a theme color is applied,
 * and the header changes its text or colors in response. setEnableLastTime only stores a flag and
 * returns the header, so it can be chained after the constructor.
 */
package com.gj.music;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-to-refresh header: one line of text that follows the refresh state.
 */
public class LoadingHeader extends SimpleComponent implements RefreshHeader {
    public final TextView textView;
    public boolean enableLastTime = true;

    public LoadingHeader(Context context) {
        super(context, null, 0);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // 16 dp as pixels for the vertical padding, e.g. 48 px at density 3.0.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, pad, 0, pad);
        textView.setText("Pull down to refresh");
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public LoadingHeader setEnableLastTime(boolean enable) {
        this.enableLastTime = enable;
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // An empty array changes nothing, and any colors after the first are ignored; the text
        // turns white whatever the background color is.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
            textView.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Unlike the footer, nothing gates this switch, so the text follows every state change.
        switch (newState) {
            case ReleaseToRefresh:
                textView.setText("Release to refresh");
                break;
            case Refreshing:
            // RefreshReleased shares the refreshing text so it shows the moment the pull is
            // released.
            case RefreshReleased:
                textView.setText("Refreshing...");
                break;
            // Idle, pulling and finishing states all show the pull prompt again.
            default:
                textView.setText("Pull down to refresh");
                break;
        }
    }
}
