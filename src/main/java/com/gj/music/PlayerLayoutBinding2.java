/*
 * Holds typed references to the views of the player_layout tree, so callers reach each view
 * without repeated lookups. inflate builds the tree from R.layout.player_layout and hands its root
 * to bind. bind looks up each required child by id, and the constructor stores the root plus those
 * 21 children. Binding is all-or-nothing: the first child not found stops bind with a
 * NullPointerException naming its id, and no binding is created. The root must be a
 * ConstraintLayout, and each child must have its field's class, or a cast fails.
 */
package com.gj.music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gj.mu.guanggao.BannerView;
import com.gj.mu.ye.custom.BaseTopBar;
import com.gj.mu.ye.custom.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.superbtools.free.online.offline.music.player.R;

public final class PlayerLayoutBinding2 implements ViewBinding {
    /**
     * Root of the inflated layout and the value getRoot returns; bind casts the passed view to
     * this type.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;


    @androidx.annotation.NonNull
    public final AppBarLayout appBar;
    /**
     * Both banners share a class but have distinct ids, so each gets its own lookup and field.
     */
    @androidx.annotation.NonNull
    public final BannerView topBanner;
    @androidx.annotation.NonNull
    public final BannerView bottomBanner;
    @androidx.annotation.NonNull
    public final ConstraintLayout layoutHeader;
    @androidx.annotation.NonNull
    public final ConstraintLayout layoutControls;
    @androidx.annotation.NonNull
    public final ConstraintLayout layoutInfo;
    @androidx.annotation.NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @androidx.annotation.NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @androidx.annotation.NonNull
    public final BaseTopBar topBar;
    @NonNull
    public final RoundedImageView coverImage;
    @NonNull
    public final ImageView iconImage;
    @androidx.annotation.NonNull
    public final LinearLayout layoutFooter;
    @androidx.annotation.NonNull
    public final PlayerView playerView;
    @androidx.annotation.NonNull
    public final RecyclerView listView;
    @androidx.annotation.NonNull
    public final TextView titleText;
    @androidx.annotation.NonNull
    public final LinearLayout layoutActions;
    /**
     * The four dividers are typed as plain View, so their lookups need no cast and can fail only
     * by being absent.
     */
    @androidx.annotation.NonNull
    public final View dividerTop;
    @androidx.annotation.NonNull
    public final View dividerMiddle;
    @androidx.annotation.NonNull
    public final View dividerBottom;
    @androidx.annotation.NonNull
    public final View dividerEnd;





    /**
     * Stores the views as given; bind calls it only after every lookup has returned a non-null
     * view.
     */
    public PlayerLayoutBinding2(@androidx.annotation.NonNull ConstraintLayout rootView,
                                 @androidx.annotation.NonNull AppBarLayout appBar,
                                 @androidx.annotation.NonNull BannerView topBanner,
                                 @androidx.annotation.NonNull BannerView bottomBanner,
                                 @androidx.annotation.NonNull ConstraintLayout layoutHeader,
                                 @androidx.annotation.NonNull ConstraintLayout layoutControls,
                                 @androidx.annotation.NonNull ConstraintLayout layoutInfo,
                                 @androidx.annotation.NonNull CollapsingToolbarLayout collapsingToolbar,
                                 @androidx.annotation.NonNull ConstraintLayout layoutContent,
                                 @androidx.annotation.NonNull CoordinatorLayout coordinatorLayout,
                                 @androidx.annotation.NonNull BaseTopBar topBar,
                                 @NonNull RoundedImageView coverImage,
                                 @NonNull ImageView iconImage,
                                 @androidx.annotation.NonNull LinearLayout layoutFooter,
                                 @androidx.annotation.NonNull PlayerView playerView,
                                 @androidx.annotation.NonNull RecyclerView listView,
                                 @androidx.annotation.NonNull TextView titleText,
                                 @androidx.annotation.NonNull LinearLayout layoutActions,
                                 @androidx.annotation.NonNull View dividerTop,
                                 @androidx.annotation.NonNull View dividerMiddle,
                                 @androidx.annotation.NonNull View dividerBottom,
                                 @androidx.annotation.NonNull View dividerEnd) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.topBanner = topBanner;
        this.bottomBanner = bottomBanner;
        this.layoutHeader = layoutHeader;
        this.layoutControls = layoutControls;
        this.layoutInfo = layoutInfo;
        this.collapsingToolbar = collapsingToolbar;
        this.layoutContent = layoutContent;
        this.coordinatorLayout = coordinatorLayout;
        this.topBar = topBar;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.layoutFooter = layoutFooter;
        this.playerView = playerView;
        this.listView = listView;
        this.titleText = titleText;
        this.layoutActions = layoutActions;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.dividerEnd = dividerEnd;
    }

    @androidx.annotation.NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout root, which callers add to a window or parent.
        return rootView;
    }

    @NonNull
    public static PlayerLayoutBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerLayoutBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout's own root,
        // which bind must cast to ConstraintLayout. The parent is still passed so the root's
        // layout parameters are built for it.
        View root = inflater.inflate(R.layout.player_layout, parent, false);
        if (attachToParent) {
            // Adding by hand yields the same attached tree; parent must be non-null whenever
            // attachToParent is true.
            parent.addView(root);
        }
        // If a child is missing this throws after the root may already have been added to parent.
        return bind(root);
    }

    @NonNull
    public static PlayerLayoutBinding2 bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the missing view.
        int id;
        // Any failed lookup breaks out of this labeled block to the error path below; reaching the
        // return means every view was found.
        missingId:
        {
            id = ViewIds.app_bar;
            // Each result is cast to its field's type; a view with the right id but another class
            // throws ClassCastException here rather than the missing-view error.
            @androidx.annotation.Nullable AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.top_banner;
            // Lookups run in a fixed order, so when several views are missing, the error names the
            // first in this sequence.
            @androidx.annotation.Nullable BannerView topBanner = (BannerView) ViewBindings.findChildViewById(rootView, id);
            if (topBanner == null) {
                break missingId;
            }

            id = ViewIds.bottom_banner;
            @androidx.annotation.Nullable BannerView bottomBanner = (BannerView) ViewBindings.findChildViewById(rootView, id);
            if (bottomBanner == null) {
                break missingId;
            }

            id = ViewIds.layout_header;
            // Four ConstraintLayout children are looked up separately; the root ConstraintLayout
            // is never looked up, only cast at the end.
            @androidx.annotation.Nullable ConstraintLayout layoutHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = ViewIds.layout_controls;
            @androidx.annotation.Nullable ConstraintLayout layoutControls = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutControls == null) {
                break missingId;
            }

            id = ViewIds.layout_info;
            @androidx.annotation.Nullable ConstraintLayout layoutInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutInfo == null) {
                break missingId;
            }


            id = ViewIds.collapsing_toolbar;
            // A view of another toolbar class under this id fails the cast even though the lookup
            // succeeds.
            @androidx.annotation.Nullable CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = ViewIds.layout_content;
            @androidx.annotation.Nullable ConstraintLayout layoutContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = ViewIds.coordinator_layout;
            @androidx.annotation.Nullable CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }


            id = ViewIds.top_bar;
            // Custom view classes still need an exact class or subclass match for the cast to
            // pass.
            @androidx.annotation.Nullable BaseTopBar topBar = (BaseTopBar) ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = ViewIds.cover_image;
            // This slot requires a RoundedImageView specifically, while iconImage below accepts
            // any ImageView.
            @androidx.annotation.Nullable RoundedImageView coverImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ViewIds.icon_image;
            @androidx.annotation.Nullable ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }



            id = ViewIds.layout_footer;
            // The footer and action rows must be LinearLayout; a different container class under
            // the same id breaks the cast.
            @androidx.annotation.Nullable LinearLayout layoutFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutFooter == null) {
                break missingId;
            }

            id = ViewIds.playerViewId;
            @androidx.annotation.Nullable PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }



            id = ViewIds.list_view;
            // Only presence and type are checked; binding configures no adapter or other state on
            // the list.
            @androidx.annotation.Nullable RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = ViewIds.title_text;
            // The title must be a TextView or one of its subclasses.
            @androidx.annotation.Nullable TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }


            id = ViewIds.layout_actions;
            @androidx.annotation.Nullable LinearLayout layoutActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutActions == null) {
                break missingId;
            }


            id = ViewIds.divider_top;
            // Plain View lookup with no cast, so only absence stops the bind here.
            @androidx.annotation.Nullable View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }


            id = ViewIds.divider_middle;
            @androidx.annotation.Nullable View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
            if (dividerMiddle == null) {
                break missingId;
            }


            id = ViewIds.divider_bottom;
            @androidx.annotation.Nullable View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }


            id = ViewIds.divider_end;
            @androidx.annotation.Nullable View dividerEnd = ViewBindings.findChildViewById(rootView, id);
            if (dividerEnd == null) {
                break missingId;
            }



            // Reached only when no lookup broke out; the root cast to ConstraintLayout here can
            // still throw even after every child is found.
            return new PlayerLayoutBinding2((ConstraintLayout) rootView, appBar, topBanner, bottomBanner, layoutHeader, layoutControls, layoutInfo, collapsingToolbar, layoutContent, coordinatorLayout, topBar, coverImage, iconImage, layoutFooter, playerView, listView, titleText, layoutActions, dividerTop, dividerMiddle, dividerBottom, dividerEnd);
        }
        // Turns the numeric id into its resource name for the message; an id not present in the
        // resources makes this call throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view as a NullPointerException whose message carries the required
        // id's name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
