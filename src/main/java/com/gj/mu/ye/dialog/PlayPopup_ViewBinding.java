/*
 * Binds PlayPopup's native view and wires its play (a1o) and cancel (a10) buttons to clickView
 * through debouncing listeners. The two buttons are held only so that unbind can detach them.
 * unbind nulls the native view field, removes both listeners, and throws if run a second time.
 */
package com.gj.mu.ye.dialog;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.gj.mu.guanggao.NativeView;
import com.superbtools.free.online.offline.music.player.R;

public class PlayPopup_ViewBinding implements Unbinder {
  public PlayPopup target;

  public View playView;
  public View cancelView;

  public PlayPopup_ViewBinding(final PlayPopup target, View source) {
    this.target = target;

    View view;
    target.nativeView = Utils.findRequiredViewAsType(source, R.id.v4, "field 'nativeView'", NativeView.class);
    // The play button has no field on the popup and is found only for its click handler.
    view = Utils.findRequiredView(source, R.id.a1o, "method 'clickView'");
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same clickView, which maps a1o to true and a10 to false.
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.a10, "method 'clickView'");
    cancelView = view;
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
    PlayPopup target = this.target;
    // Nulling target first lets a repeated unbind throw rather than touch cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nativeView = null;

    // Detaching the listeners releases their captured reference to the popup.
    playView.setOnClickListener(null);
    playView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
