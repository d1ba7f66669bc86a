/*
 * Binds the home screen layout to its four child views. inflate builds the layout from a resource
 * id and attaches it to the parent only on request, then passes the root to bind. bind looks up
 * the banner, player, list and top bar by id and returns a binding holding them, or throws naming
 * the first id not found. The root view must be a ConstraintLayout, because bind casts it.
 */
package com.gj.music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gj.mu.guanggao.BannerView;
import com.gj.mu.ye.custom.BaseTopBar;
import com.gj.mu.ye.custom.PlayerView;

public final class HomeViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final BannerView banner;

  public final PlayerView player;

  public final RecyclerView list;

  public final BaseTopBar topBar;

  public HomeViewBinding(ConstraintLayout rootView, BannerView banner,
      PlayerView player, RecyclerView list, BaseTopBar topBar) {
    this.rootView = rootView;
    this.banner = banner;
    this.player = player;
    this.list = list;
    this.topBar = topBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static HomeViewBinding inflate(LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static HomeViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the view is added by hand below; attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(ResourceIds2.homeView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeViewBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labelled block leaves id
    // set to the first view not found, which the message below names.
    missingId: {
      id = ViewIds.bannerView;
      BannerView banner = (BannerView) ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = ViewIds.playerView;
      PlayerView player = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.topBar;
      BaseTopBar topBar = (BaseTopBar) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new HomeViewBinding((ConstraintLayout) rootView, banner, player, list, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
