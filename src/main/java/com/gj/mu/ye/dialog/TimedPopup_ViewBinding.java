/*
 * Binds TimedPopup's minutes field and wires the confirm button (a1m) to clickView through
 * ButterKnife's debouncing listener. The confirm view is kept so that unbind can remove its
 * listener. unbind nulls the field and detaches the listener, and it throws on a second call.
 */
package com.gj.mu.ye.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.superbtools.free.online.offline.music.player.R;

public class TimedPopup_ViewBinding implements Unbinder {
  public TimedPopup target;

  public View confirmView;

  public TimedPopup_ViewBinding(final TimedPopup target, View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.i9, "field 'mEtName'", EditText.class);
    // Confirm is the only clickable view bound, so TimedPopup's clickView only ever receives a1m
    // from here.
    view = Utils.findRequiredView(source, R.id.a1m, "method 'clickView'");
    confirmView = view;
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
    TimedPopup target = this.target;
    // A second call throws since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
