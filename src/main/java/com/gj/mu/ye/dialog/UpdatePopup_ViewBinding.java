/*
 * Wires UpdatePopup's views and clicks when binding and undoes that on unbind. The constructor
 * stores the name and OK views into the target's fields and sends clicks on the OK view and the
 * close view to the one clickView method. unbind clears the target, its fields and both listeners.
 */
package com.gj.mu.ye.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.superbtools.free.online.offline.music.player.R;

public class UpdatePopup_ViewBinding implements Unbinder {
    public UpdatePopup target;

    public View view;

    public View view2;

    public UpdatePopup_ViewBinding(UpdatePopup target, View source) {
        this.target = target;

        target.mTvName = Utils.findRequiredViewAsType(source, R.id.a1g, "field 'mTvName'", TextView.class);
        // One lookup serves both the mTvOk field and its click listener, so the error text names
        // both if the view is missing.
        view = Utils.findRequiredView(source, R.id.a1m, "field 'mTvOk' and method 'clickView'");
        target.mTvOk = Utils.castView(view, R.id.a1m, "field 'mTvOk'", TextView.class);
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap reaches clickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        // The close id comes from another library's R class, and clickView tells the two views
        // apart by id.
        view2 = Utils.findRequiredView(source, com.ironsource.sdk.mediation.R.id.iv_close, "method 'clickView'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second unbind throws, so callers must unbind only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvOk = null;

        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
