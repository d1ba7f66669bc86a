/*
 * Inflates the settings layout with no parent, finds its three texts and seven tappable rows by
 * id, and keeps each one as a final field for the screen to fill and wire.
 */
package com.gj.music;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.superbtools.free.online.offline.music.player.R;

/**
 * Binding for the setting_activity layout: version, subtitle, sleep-timer text and the rows.
 */
public final class SettingBinding {
    public final LinearLayout rootView;
    public final TextView versionText;
    public final TextView subtitleText;
    public final TextView timerText;
    public final View timedItem;
    public final View vipItem;
    public final View storeItem;
    public final View rateItem;
    public final View feedItem;
    public final View aboutItem;
    public final View restoreItem;

    public SettingBinding(View root) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        this.rootView = (LinearLayout) root;
        // findViewById gives null for an id the layout lacks, so a missing view only shows up
        // later as a null field.
        this.versionText = root.findViewById(R.id.setting_version);
        this.subtitleText = root.findViewById(R.id.subtitleText);
        this.timerText = root.findViewById(R.id.setting_timer_text);
        this.timedItem = root.findViewById(R.id.setting_timed);
        this.vipItem = root.findViewById(R.id.setting_vip);
        this.storeItem = root.findViewById(R.id.setting_store);
        this.rateItem = root.findViewById(R.id.setting_rate);
        this.feedItem = root.findViewById(R.id.setting_feed);
        this.aboutItem = root.findViewById(R.id.setting_about);
        this.restoreItem = root.findViewById(R.id.setting_restore);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingBinding inflate(LayoutInflater inflater) {
        // With a null parent the root stays unattached and its layout_ attributes go unused, so
        // the caller sets getRoot() as content.
        return new SettingBinding(inflater.inflate(R.layout.setting_activity, null, false));
    }
}
