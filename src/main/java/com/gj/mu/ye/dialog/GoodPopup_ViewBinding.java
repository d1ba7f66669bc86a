/*
 * Binds GoodPopup's star view and wires its confirm (a1m) and cancel (a17) buttons to clickView
 * through ButterKnife's debouncing listener, which ignores a second click that arrives in quick
 * succession. The buttons have no fields on the popup, so they are held here only for unbind.
 * unbind clears the star field, detaches both listeners, and throws if called twice.
 */
package com.gj.mu.ye.dialog;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.gj.mu.ye.custom.StarView;
import com.superbtools.free.online.offline.music.player.R;

public class GoodPopup_ViewBinding implements Unbinder {
  public GoodPopup target;

  public View confirmView;
  public View cancelView;

  public GoodPopup_ViewBinding(final GoodPopup target, View source) {
    this.target = target;

    View view;
    target.mStarView = Utils.findRequiredViewAsType(source, R.id.z2, "field 'mStarView'", StarView.class);
    // This id is looked up only for its click; the popup keeps no field for it.
    view = Utils.findRequiredView(source, R.id.a1m, "method 'clickView'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.a17, "method 'clickView'");
    cancelView = view;
    // Cancel shares clickView with confirm. Its id fails the a1m check there, so it only
    // dismisses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodPopup target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStarView = null;

    // The popup's field is nulled before the listeners are detached; the listeners are reached
    // through the fields held on this object.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
