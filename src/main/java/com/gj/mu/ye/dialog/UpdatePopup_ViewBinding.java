package com.gj.mu.ye.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.gj.mu.ClickListener;
import com.gj.mu.ViewFinder;
import com.superbtools.free.online.offline.music.player.R;

public class UpdatePopup_ViewBinding implements Unbinder {
    public UpdatePopup target;

    public View view;

    public View view2;

    public UpdatePopup_ViewBinding(UpdatePopup target, View source) {
        this.target = target;

        target.mTvName = ViewFinder.findRequiredViewAsType(source, R.id.a1g, "field 'mTvName'", TextView.class);
        // One lookup backs both the mTvOk field and its click route, so the same view is cast and
        // wired.
        view = ViewFinder.findRequiredView(source, R.id.a1m, "field 'mTvOk' and method 'clickView'");
        target.mTvOk = ViewFinder.castView(view, R.id.a1m, "field 'mTvOk'", TextView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        // The close button has no field, only a click route into clickView. clickView must
        // therefore cope with ids other than a1m.
        view2 = ViewFinder.findRequiredView(source, com.ironsource.sdk.mediation.R.id.iv_close, "method 'clickView'");
        view2.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdatePopup target = this.target;
        // Clearing target first makes a second unbind throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvOk = null;

        // Listeners are removed so the views stop calling into a released popup.
        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
