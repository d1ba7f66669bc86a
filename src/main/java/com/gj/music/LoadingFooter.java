/*
 * A load-more footer for SmartRefreshLayout made of one centered TextView whose text the layout
 * rewrites through two calls. setNoMoreData sets a flag and the matching text, and onStateChanged
 * maps each loading state to a prompt. The noMoreData flag links the two: once it is set, state
 * changes leave "No more data" in place until setNoMoreData(false) brings the pull prompt back.
 */
package com.gj.music;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Load-more footer: one line of text that follows the loading state.
 */
public class LoadingFooter extends SimpleComponent implements RefreshFooter {
    public final TextView textView;
    public boolean noMoreData;

    public LoadingFooter(Context context) {
        super(context, null, 0);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Turns 16 dp into pixels for the top and bottom padding, e.g. density 2.0 gives 32 px;
        // the int cast drops fractions, so density 2.625 gives 42.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, pad, 0, pad);
        textView.setText("Pull up to load more");
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        textView.setText(noMoreData ? "No more data" : "Pull up to load more");
        // Returns true to tell the layout that this footer handles the no-more-data state.
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // While the flag is set, this guard keeps pull and loading states from overwriting "No
        // more data".
        if (noMoreData) {
            return;
        }
        switch (newState) {
            case ReleaseToLoad:
                textView.setText("Release to load more");
                break;
            // LoadReleased shares the loading text so it appears as soon as the finger lifts,
            // before loading starts.
            case Loading:
            case LoadReleased:
                textView.setText("Loading...");
                break;
            // Every other state, such as None after a load finishes, falls back to the pull
            // prompt.
            default:
                textView.setText("Pull up to load more");
                break;
        }
    }
}
