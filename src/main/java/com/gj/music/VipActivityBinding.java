/*
 * Wraps an inflated vip_activity layout. The constructor looks up the back and pay buttons and
 * each plan card with its title and price once, so callers read them as fields instead of
 * searching the tree again. inflate is the usual entry point, and getRoot returns the same view
 * the constructor received.
 */
package com.gj.music;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.superbtools.free.online.offline.music.player.R;

/**
 * Binding for the vip_activity layout: three plan cards, the pay button and the back button.
 */
public final class VipActivityBinding {
    public final LinearLayout rootView;
    public final View backButton;
    public final View payButton;
    public final View plan1Container;
    public final View plan2Container;
    public final View plan3Container;
    public final TextView plan1Title;
    public final TextView plan2Title;
    public final TextView plan3Title;
    public final TextView plan1Price;
    public final TextView plan2Price;
    public final TextView plan3Price;

    public VipActivityBinding(View root) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        this.rootView = (LinearLayout) root;
        // findViewById returns null for an id absent from this layout, so any of these fields can
        // be null without an error here.
        this.backButton = root.findViewById(R.id.vip_back);
        this.payButton = root.findViewById(R.id.vip_pay);
        this.plan1Container = root.findViewById(R.id.vip_plan1);
        this.plan2Container = root.findViewById(R.id.vip_plan2);
        this.plan3Container = root.findViewById(R.id.vip_plan3);
        this.plan1Title = root.findViewById(R.id.vip_plan1_title);
        this.plan2Title = root.findViewById(R.id.vip_plan2_title);
        this.plan3Title = root.findViewById(R.id.vip_plan3_title);
        this.plan1Price = root.findViewById(R.id.vip_plan1_price);
        this.plan2Price = root.findViewById(R.id.vip_plan2_price);
        this.plan3Price = root.findViewById(R.id.vip_plan3_price);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static VipActivityBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false the tree is detached; the caller must still
        // place getRoot() on screen, for example with setContentView.
        return new VipActivityBinding(inflater.inflate(R.layout.vip_activity, null, false));
    }
}
