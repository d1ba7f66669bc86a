/*
 * Inflates the sleep-timer layout with no parent and finds the remaining-time text, the rows and
 * their checks by id, keeping each as a final field for the screen.
 */
package com.gj.music;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.superbtools.free.online.offline.music.player.R;

/**
 * Binding for the timed_activity layout: one row and one check mark per timer choice.
 */
public final class TimedBinding {
    public final LinearLayout rootView;
    public final TextView remainingText;
    public final View offRow;
    public final View fiveMinRow;
    public final View tenMinRow;
    public final View fifteenMinRow;
    public final View thirtyMinRow;
    public final View hourRow;
    public final View customRow;
    public final View offCheck;
    public final View fiveMinCheck;
    public final View tenMinCheck;
    public final View fifteenMinCheck;
    public final View thirtyMinCheck;
    public final View hourCheck;
    public final View customCheck;

    public TimedBinding(View root) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        this.rootView = (LinearLayout) root;
        this.remainingText = root.findViewById(R.id.timed_remaining);
        // Rows and their checks are separate fields and nothing here links them, so the screen
        // must keep each check in step with its row.
        this.offRow = root.findViewById(R.id.offId);
        this.fiveMinRow = root.findViewById(R.id.fiveMinId);
        this.tenMinRow = root.findViewById(R.id.tenMinId);
        this.fifteenMinRow = root.findViewById(R.id.fifteenMinId);
        this.thirtyMinRow = root.findViewById(R.id.thirtyMinId);
        this.hourRow = root.findViewById(R.id.hourId);
        this.customRow = root.findViewById(R.id.customId);
        // Checks are typed as plain View, so only View methods such as visibility apply through
        // these fields.
        this.offCheck = root.findViewById(R.id.timed_off_check);
        this.fiveMinCheck = root.findViewById(R.id.timed_five_check);
        this.tenMinCheck = root.findViewById(R.id.timed_ten_check);
        this.fifteenMinCheck = root.findViewById(R.id.timed_fifteen_check);
        this.thirtyMinCheck = root.findViewById(R.id.timed_thirty_check);
        this.hourCheck = root.findViewById(R.id.timed_hour_check);
        this.customCheck = root.findViewById(R.id.timed_custom_check);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TimedBinding inflate(LayoutInflater inflater) {
        // With a null parent the root stays unattached and its layout_ attributes go unused, so
        // the caller sets getRoot() as content.
        return new TimedBinding(inflater.inflate(R.layout.timed_activity, null, false));
    }
}
