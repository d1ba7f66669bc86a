/*
 * Inflates the player layout resource and collects its root ConstraintLayout plus 31 child views
 * into final fields, so callers use each view directly instead of searching the tree again.
 * inflate turns the resource into a View, optionally adds it to a parent, and passes it to bind.
 * bind looks up each child by id in one fixed order and constructs the binding only when every
 * lookup succeeds; otherwise it throws with the resource name of the first id that was not found.
 * getRoot hands back the root that the lookups searched from.
 */
package com.gj.music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gj.mu.guanggao.BannerView;
import com.gj.mu.guanggao.NativeView;
import com.gj.mu.ye.custom.PlayerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

//布局的视图绑定
public final class PlayerLayoutBinding implements ViewBinding {

    /**
     * Every field is final and set once in the constructor; the order of these declarations
     * differs from the constructor's parameter order and does not matter, because each field is
     * assigned by name.
     */
    public final LinearLayout bottomLayout;
    /**
     * Seven TextView slots are spread through this list; when the binding comes from bind, each
     * one was found under the root, so none of them is null.
     */
    public final TextView countText;
    public final TextView statusText;
    public final TextView tipText;
    public final TextView timeText;

    public final LinearLayout actionLayout;
    public final TextView authorText;
    public final FrameLayout leftFrame;
    public final ImageView likeImage;
    public final ImageView shareImage;

    /**
     * contentLayout is a ConstraintLayout child that is distinct from rootView, which is the
     * layout's own root.
     */
    public final ConstraintLayout contentLayout;
    public final LinearLayout controlsLayout;

    public final ImageView coverImage;

    //根视图
    public final ConstraintLayout rootView;

    /**
     * Three separate RecyclerView fields; the binding only holds the references, so any adapter or
     * layout manager has to be set on them by the caller.
     */
    public final RecyclerView listRecycler;
    /**
     * PlayerView and NativeView are custom view types from another package; the binding stores
     * them as found and configures nothing on them.
     */
    public final PlayerView playerView;
    public final NativeView nativeAdView;
    public final ImageView closeImage;
    public final View dividerView;
    public final LinearLayout tagLayout;
    public final LinearLayout footerLayout;

    public final FrameLayout rightFrame;

    /**
     * collectImage and avatarImage are ImageViews like coverImage, likeImage, shareImage and
     * closeImage; only their ViewIds constants in bind separate these six fields.
     */
    public final ImageView collectImage;
    public final ImageView avatarImage;

    public final RecyclerView commentRecycler;
    public final RecyclerView relatedRecycler;

    public final LinearLayout infoLayout;
    /**
     * refreshLayout is the only SmartRefreshLayout in the binding; like the other fields it is
     * only referenced here, with no listeners attached.
     */
    public final SmartRefreshLayout refreshLayout;

    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * topBanner and bottomBanner share the BannerView type and are told apart only by
     * ViewIds.topBanner and ViewIds.bottomBanner.
     */
    public final BannerView topBanner;
    public final BannerView bottomBanner;

    /**
     * Takes the root plus 31 children in the exact order that bind passes them. Adding a view
     * means adding a field, a parameter here, an assignment, a lookup in bind and an argument in
     * bind's constructor call, and keeping parameter and argument positions aligned, because
     * several parameters share a type and a swap between them still compiles.
     */
    public PlayerLayoutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull BannerView topBanner,
            @NonNull BannerView bottomBanner,
            @NonNull ConstraintLayout contentLayout,
            @NonNull FrameLayout leftFrame,
            @NonNull FrameLayout rightFrame,
            @NonNull ImageView coverImage,
            @NonNull ImageView avatarImage,
            @NonNull ImageView shareImage,
            @NonNull ImageView likeImage,
            @NonNull ImageView collectImage,
            @NonNull ImageView closeImage,
            @NonNull LinearLayout controlsLayout,
            @NonNull LinearLayout infoLayout,
            @NonNull LinearLayout actionLayout,
            @NonNull LinearLayout tagLayout,
            @NonNull LinearLayout bottomLayout,
            @NonNull PlayerView playerView,
            @NonNull NativeView nativeAdView,
            @NonNull RecyclerView listRecycler,
            @NonNull RecyclerView commentRecycler,
            @NonNull RecyclerView relatedRecycler,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView authorText,
            @NonNull TextView timeText,
            @NonNull TextView countText,
            @NonNull TextView tipText,
            @NonNull TextView statusText,
            @NonNull View dividerView,
            @NonNull LinearLayout footerLayout
    ) {
        // Plain one-to-one assignment: no view is inflated, looked up or changed here.
        this.rootView = rootView;
        this.topBanner = topBanner;
        this.bottomBanner = bottomBanner;
        this.contentLayout = contentLayout;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.shareImage = shareImage;
        this.likeImage = likeImage;
        this.collectImage = collectImage;
        this.closeImage = closeImage;
        this.controlsLayout = controlsLayout;
        this.infoLayout = infoLayout;
        this.actionLayout = actionLayout;
        this.tagLayout = tagLayout;
        this.bottomLayout = bottomLayout;
        this.playerView = playerView;
        this.nativeAdView = nativeAdView;
        this.listRecycler = listRecycler;
        this.commentRecycler = commentRecycler;
        this.relatedRecycler = relatedRecycler;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.authorText = authorText;
        this.timeText = timeText;
        this.countText = countText;
        this.tipText = tipText;
        this.statusText = statusText;
        this.dividerView = dividerView;
        // After this last assignment the binding is fully populated, and no later method reassigns
        // any field.
        this.footerLayout = footerLayout;
    }


    //加载布局并绑定视图
    @NonNull
    public static PlayerLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent; when parent is non-null it still supplies layout params for the root during
        // inflation, and attaching happens separately below.
        View root = inflater.inflate(ResourceIds2.playerLayout, parent, false);
        // If attachToParent is true with a null parent, the addView call throws
        // NullPointerException, so a parent must be passed whenever attachment is requested.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so the root is already in parent when the lookups
        // start.
        return bind(root);
    }

    /**
     * Convenience form with no parent and no attachment; with a null parent the inflater builds no
     * parent layout params for the root.
     */
    @NonNull
    public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    //查找所需子视图并绑定，缺少时抛出异常
    @NonNull
    public static PlayerLayoutBinding bind(@NonNull View rootView) {
        // id is declared outside the chain and reassigned before each lookup, so when a lookup
        // returns null it still holds exactly the id that failed; the code after the chain reads
        // it to build the message.
        int id = ViewIds.topBanner;
        // The search is made relative to rootView, and the code treats a null result as the view
        // being absent from this layout.
        BannerView topBanner = ViewBindings.findChildViewById(rootView, id);
        // Each if guards the next lookup: the first null skips every later lookup and falls
        // through to the exception, so the order of this chain decides which id is reported when
        // several views are missing.
        if (topBanner != null) {
            id = ViewIds.bottomBanner;
            BannerView bottomBanner = ViewBindings.findChildViewById(rootView, id);
            if (bottomBanner != null) {
                id = ViewIds.contentLayout;
                ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    id = ViewIds.leftFrame;
                    FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
                    if (leftFrame != null) {
                        id = ViewIds.rightFrame;
                        FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
                        if (rightFrame != null) {
                            // For example, if both coverImage and titleText are absent, the chain
                            // stops at ViewIds.coverImage and the message names that id; titleText
                            // is never looked up.
                            id = ViewIds.coverImage;
                            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
                            if (coverImage != null) {
                                id = ViewIds.avatarImage;
                                ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
                                if (avatarImage != null) {
                                    id = ViewIds.shareImage;
                                    ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
                                    if (shareImage != null) {
                                        id = ViewIds.likeImage;
                                        ImageView likeImage = ViewBindings.findChildViewById(rootView, id);
                                        if (likeImage != null) {
                                            id = ViewIds.collectImage;
                                            ImageView collectImage = ViewBindings.findChildViewById(rootView, id);
                                            if (collectImage != null) {
                                                id = ViewIds.closeImage;
                                                ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
                                                if (closeImage != null) {
                                                    // Five LinearLayout lookups follow, from
                                                    // controlsLayout to bottomLayout; because they share
                                                    // a type, the ViewIds constant paired with each
                                                    // local is the only thing that keeps them distinct.
                                                    id = ViewIds.controlsLayout;
                                                    LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (controlsLayout != null) {
                                                        id = ViewIds.infoLayout;
                                                        LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (infoLayout != null) {
                                                            id = ViewIds.actionLayout;
                                                            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (actionLayout != null) {
                                                                id = ViewIds.tagLayout;
                                                                LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
                                                                if (tagLayout != null) {
                                                                    id = ViewIds.bottomLayout;
                                                                    LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                                                                    if (bottomLayout != null) {
                                                                        id = ViewIds.playerView;
                                                                        PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
                                                                        if (playerView != null) {
                                                                            id = ViewIds.nativeAdView;
                                                                            NativeView nativeAdView = ViewBindings.findChildViewById(rootView, id);
                                                                            if (nativeAdView != null) {
                                                                                // The three RecyclerView lookups differ only in
                                                                                // their ids; swapping two ViewIds constants here
                                                                                // would still compile and bind each list into the
                                                                                // other's field.
                                                                                id = ViewIds.listRecycler;
                                                                                RecyclerView listRecycler = ViewBindings.findChildViewById(rootView, id);
                                                                                if (listRecycler != null) {
                                                                                    id = ViewIds.commentRecycler;
                                                                                    RecyclerView commentRecycler = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (commentRecycler != null) {
                                                                                        id = ViewIds.relatedRecycler;
                                                                                        RecyclerView relatedRecycler = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (relatedRecycler != null) {
                                                                                            id = ViewIds.refreshLayout;
                                                                                            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (refreshLayout != null) {
                                                                                                // The seven TextView lookups run in a row from
                                                                                                // titleText to statusText; a new text slot has to be
                                                                                                // inserted into this chain at the same position its
                                                                                                // argument takes in the constructor call below.
                                                                                                id = ViewIds.titleText;
                                                                                                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (titleText != null) {
                                                                                                    id = ViewIds.subtitleText;
                                                                                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (subtitleText != null) {
                                                                                                        id = ViewIds.authorText;
                                                                                                        TextView authorText = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (authorText != null) {
                                                                                                            id = ViewIds.timeText;
                                                                                                            TextView timeText = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (timeText != null) {
                                                                                                                id = ViewIds.countText;
                                                                                                                TextView countText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (countText != null) {
                                                                                                                    id = ViewIds.tipText;
                                                                                                                    TextView tipText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (tipText != null) {
                                                                                                                        id = ViewIds.statusText;
                                                                                                                        TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (statusText != null) {
                                                                                                                            id = ViewIds.dividerView;
                                                                                                                            // dividerView is typed as plain View, so a view of
                                                                                                                            // any class under this id satisfies it; only its
                                                                                                                            // presence is checked.
                                                                                                                            View dividerView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (dividerView != null) {
                                                                                                                                id = ViewIds.footerLayout;
                                                                                                                                LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (footerLayout != null) {
                                                                                                                                    // Reached only after all 31 lookups returned
                                                                                                                                    // non-null. rootView is cast to ConstraintLayout
                                                                                                                                    // only here, so a root of another type throws
                                                                                                                                    // ClassCastException at this last step, after every
                                                                                                                                    // child was found.
                                                                                                                                    return new PlayerLayoutBinding((ConstraintLayout) rootView, topBanner, bottomBanner, contentLayout, leftFrame, rightFrame, coverImage, avatarImage, shareImage, likeImage, collectImage, closeImage, controlsLayout, infoLayout, actionLayout, tagLayout, bottomLayout, playerView, nativeAdView, listRecycler, commentRecycler, relatedRecycler, refreshLayout, titleText, subtitleText, authorText, timeText, countText, tipText, statusText, dividerView, footerLayout);
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when some lookup returned null, because the single success path returns above;
        // getResourceName turns the failing id into its full resource name for the message, and it
        // would itself throw Resources.NotFoundException for an id with no resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers of bind and of both inflate methods
        // never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    //获取根视图
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root stored at construction; for a binding made by inflate with
        // attachToParent true, this is the view that was added to parent.
        return rootView;
    }
}
