/*
 * Assigns MusicListPopup's list, cancel and add-all views from the source layout and registers no
 * listeners. MusicListPopup attaches its own handlers in setupView, so the binding must run before
 * that method uses these fields. unbind only nulls the three fields, and it throws on a second
 * call.
 */
package com.gj.mu.ye.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.superbtools.free.online.offline.music.player.R;

public class MusicListPopup_ViewBinding implements Unbinder {
  public MusicListPopup target;

  public MusicListPopup_ViewBinding(MusicListPopup target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.x7, "field 'mRvList'", RecyclerView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.a17, "field 'mTvCancel'", TextView.class);
    target.mAddAll = Utils.findRequiredViewAsType(source, R.id.a2g, "field 'mAddAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListPopup target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mTvCancel = null;
    target.mAddAll = null;
  }
}
