/*
 * Binds three views of a YtSearchResultFragment by id and sends clicks on the fw view to cliclView
 * through a ClickListener. unbind clears those fields, detaches the click listener and drops this
 * binder's own references, and it works only once.
 */
package com.gj.mu.ye;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.gj.mu.ClickListener;
import com.gj.mu.ViewFinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.superbtools.free.online.offline.music.player.R;

public class YtSearchResultFragment_ViewBinding implements Unbinder {
    public YtSearchResultFragment target;
    /**
     * Kept so unbind can remove the click listener set on this view.
     */
    public View playAllView;

    public YtSearchResultFragment_ViewBinding(final YtSearchResultFragment ytSearchResultFragment, View view) {
        this.target = ytSearchResultFragment;
        View findRequiredView = ViewFinder.findRequiredView(view, R.id.fw, "field 'mPlayAllView' and method 'cliclView'");
        ytSearchResultFragment.mPlayAllView = ViewFinder.castView(findRequiredView, R.id.fw, "field 'mPlayAllView'", ConstraintLayout.class);
        this.playAllView = findRequiredView;
        // The anonymous listener captures the fragment, so it stays referenced until unbind
        // removes the listener.
        findRequiredView.setOnClickListener(new ClickListener() {
            @Override // com.gj.mu.ClickListener
            public void doClick(View view2) {
                ytSearchResultFragment.cliclView(view2);
            }
        });
        ytSearchResultFragment.mSmartView = ViewFinder.findRequiredViewAsType(view, R.id.ya, "field 'mSmartView'", SmartRefreshLayout.class);
        ytSearchResultFragment.mRvList = ViewFinder.findRequiredViewAsType(view, R.id.x7, "field 'mRvList'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        YtSearchResultFragment ytSearchResultFragment = this.target;
        // A second call finds target null and throws rather than clearing twice.
        if (ytSearchResultFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        ytSearchResultFragment.mPlayAllView = null;
        ytSearchResultFragment.mSmartView = null;
        ytSearchResultFragment.mRvList = null;
        // Removing the listener releases the ClickListener and, with it, its captured reference to
        // the fragment.
        this.playAllView.setOnClickListener(null);
        this.playAllView = null;
    }
}
