/*
 * Holds typed references to the root and sixteen child views of the player_fragment layout.
 * inflate builds the layout and passes its root to bind, which looks up each required child by id
 * in a fixed order. If any lookup returns null, bind throws with the resource name of that id.
 */
package com.gj.music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.gj.mu.guanggao.BannerView;
import com.gj.mu.ye.custom.PlayerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.superbtools.free.online.offline.music.player.R;

/**
 * Instances come from bind, which checks every child for null before calling the constructor.
 */
public final class PlayerFragmentBinding implements ViewBinding {
  /**
   * bind casts the layout root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BannerView firstBanner;

  @NonNull
  public final BannerView secondBanner;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final View secondDivider;

  /**
   * Only stores the views; the null checks happen in bind before this is called.
   */
  public PlayerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerView firstBanner, @NonNull BannerView secondBanner,
      @NonNull ConstraintLayout contentLayout, @NonNull EditText searchInput,
      @NonNull ImageView coverImage, @NonNull ImageView backImage,
      @NonNull PlayerView playerView, @NonNull RecyclerView firstList,
      @NonNull RecyclerView secondList, @NonNull RecyclerView thirdList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull CommonTabLayout tabLayout,
      @NonNull TextView titleText, @NonNull View firstDivider, @NonNull ViewPager pager,
      @NonNull View secondDivider) {
    this.rootView = rootView;
    this.firstBanner = firstBanner;
    this.secondBanner = secondBanner;
    this.contentLayout = contentLayout;
    this.searchInput = searchInput;
    this.coverImage = coverImage;
    this.backImage = backImage;
    this.playerView = playerView;
    this.firstList = firstList;
    this.secondList = secondList;
    this.thirdList = thirdList;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.firstDivider = firstDivider;
    this.pager = pager;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is built without a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent, and bind receives the view it expects.
    View root = inflater.inflate(R.layout.player_fragment, parent, false);
    // Attachment is done here instead; parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing view, so later ids in the list are never checked once one fails.
   */
  @NonNull
  public static PlayerFragmentBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so the error path can name exactly the view that was not found.
    int id;
    // Any null result breaks out of this labeled block to the exception below; the return inside
    // is reached only when all sixteen views were found. For example, if first_banner and
    // second_banner are found but content_layout is not, id still holds R.id.content_layout when
    // control leaves the block.
    missingId: {
      id = R.id.first_banner;
      BannerView firstBanner = ViewBindings.findChildViewById(rootView, id);
      if (firstBanner == null) {
        break missingId;
      }

      id = R.id.second_banner;
      BannerView secondBanner = ViewBindings.findChildViewById(rootView, id);
      if (secondBanner == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.first_list;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.second_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.third_list;
      RecyclerView thirdList = ViewBindings.findChildViewById(rootView, id);
      if (thirdList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      // rootView is cast here, after all children are found, so a wrong root type fails only after
      // every lookup succeeded.
      return new PlayerFragmentBinding((ConstraintLayout) rootView, firstBanner, secondBanner,
          contentLayout, searchInput, coverImage, backImage, playerView, firstList, secondList,
          thirdList, refreshLayout, tabLayout, titleText, firstDivider, pager, secondDivider);
    }
    // getResourceName gives the full "package:type/entry" name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
