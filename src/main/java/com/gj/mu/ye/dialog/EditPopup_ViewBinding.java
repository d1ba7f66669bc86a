/*
 * Binds an EditPopup's views from an inflated source view: it assigns three display views and four
 * clickable rows to the popup's fields and sends every row click to the popup's clickView. The
 * constructor must run once against a layout that contains every listed id. unbind reverses the
 * work: it clears the popup's fields, then detaches and drops the row listeners, and it may be
 * called only once.
 */
package com.gj.mu.ye.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.gj.mu.ClickListener;
import com.gj.mu.ViewFinder;
import com.superbtools.free.online.offline.music.player.R;

public class EditPopup_ViewBinding implements Unbinder {
  public EditPopup target;

  /**
   * The four clickable rows are kept here as well as in the popup's fields, because unbind nulls
   * those fields before it detaches the listeners.
   */
  public View deleteGroupView;
  public View renameGroupView;
  public View addGroupView;
  public View downloadGroupView;

  public EditPopup_ViewBinding(final EditPopup target, View source) {
    this.target = target;

    // Each clickable row is looked up once and then cast to LinearLayout for its field, so the
    // same view object backs both the field and the listener.
    View view;
    target.mSingerName = ViewFinder.findRequiredViewAsType(source, R.id.a1s, "field 'mSingerName'", TextView.class);
    target.mName = ViewFinder.findRequiredViewAsType(source, R.id.a1l, "field 'mName'", TextView.class);
    target.mIvIcon = ViewFinder.findRequiredViewAsType(source, R.id.mf, "field 'mIvIcon'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.np, "field 'mDeleteGroup' and method 'clickView'");
    target.mDeleteGroup = ViewFinder.castView(view, R.id.np, "field 'mDeleteGroup'", LinearLayout.class);
    deleteGroupView = view;
    // All four row listeners forward the clicked view unchanged, so clickView tells the rows apart
    // by the view's id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.mTVDelete = ViewFinder.findRequiredViewAsType(source, R.id.a1_, "field 'mTVDelete'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.nx, "field 'mRenameGroup' and method 'clickView'");
    target.mRenameGroup = ViewFinder.castView(view, R.id.nx, "field 'mRenameGroup'", LinearLayout.class);
    renameGroupView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.no, "field 'mAddGroup' and method 'clickView'");
    target.mAddGroup = ViewFinder.castView(view, R.id.no, "field 'mAddGroup'", LinearLayout.class);
    addGroupView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = ViewFinder.findRequiredView(source, com.ironsource.sdk.mediation.R.id.ll_download, "field 'mDoanloadGroup' and method 'clickView'");
    target.mDoanloadGroup = ViewFinder.castView(view, com.ironsource.sdk.mediation.R.id.ll_download, "field 'mDoanloadGroup'", LinearLayout.class);
    downloadGroupView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPopup target = this.target;
    // Clearing target first means a second unbind call finds it null and throws instead of running
    // the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSingerName = null;
    target.mName = null;
    target.mIvIcon = null;
    target.mDeleteGroup = null;
    target.mTVDelete = null;
    target.mRenameGroup = null;
    target.mAddGroup = null;
    target.mDoanloadGroup = null;

    // The listeners capture the popup, so removing them drops the views' references to it.
    deleteGroupView.setOnClickListener(null);
    deleteGroupView = null;
    renameGroupView.setOnClickListener(null);
    renameGroupView = null;
    addGroupView.setOnClickListener(null);
    addGroupView = null;
    downloadGroupView.setOnClickListener(null);
    downloadGroupView = null;
  }
}
