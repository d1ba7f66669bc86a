/*
 * Looks up the views of the full player layout once and keeps them in final fields, so the page
 * reaches the title bar, cover, lyric area, seek bar and control buttons without searching again.
 * Build it with inflate, which creates the layout, or pass a LinearLayout root that is already
 * inflated to the constructor.
 */
package com.gj.music;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gj.mu.mutils.lrc.LrcView;
import com.gj.mu.ye.custom.BaseTopBar;
import com.library.musicplay.BaseSeekBar1;
import com.superbtools.free.online.offline.music.player.R;

/**
 * View binding of the full player page (playback_play_activity).
 */
public final class PlayBinding {
    public final LinearLayout rootView;
    public final BaseTopBar titleBar;
    public final TextView titleText;
    public final View coverContainer;
    public final ImageView coverImage;
    public final View lyricContainer;
    public final LrcView lrcView;
    public final View lrcPlaceholder;
    public final TextView lrcText;
    public final View payBanner;
    public final BaseSeekBar1 seekBar;
    public final ImageView playModeButton;
    public final ImageView prevButton;
    public final ImageView playPauseButton;
    public final ImageView modeButton;
    public final ImageView listButton;
    public final ImageView addButton;
    public final ImageView downloadButton;

    /**
     * Each field is read with findViewById under the root, so a field is null whenever the given
     * layout has no view with that id.
     */
    public PlayBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.playTitleBar);
        titleText = rootView.findViewById(R.id.titleText);
        coverContainer = rootView.findViewById(R.id.playCoverContainer);
        coverImage = rootView.findViewById(R.id.coverImage);
        lyricContainer = rootView.findViewById(R.id.lyricContainer);
        lrcView = rootView.findViewById(R.id.lrcView);
        lrcPlaceholder = rootView.findViewById(R.id.playLrcPlaceholder);
        lrcText = rootView.findViewById(R.id.lrcText);
        payBanner = rootView.findViewById(R.id.playPayBanner);
        seekBar = rootView.findViewById(R.id.playSeekBar);
        playModeButton = rootView.findViewById(R.id.playModeButton);
        prevButton = rootView.findViewById(R.id.prevButton);
        playPauseButton = rootView.findViewById(R.id.playPauseButton);
        modeButton = rootView.findViewById(R.id.modeButton);
        listButton = rootView.findViewById(R.id.listButton);
        addButton = rootView.findViewById(R.id.addButton);
        downloadButton = rootView.findViewById(R.id.playDownloadButton);
    }

    @NonNull
    public static PlayBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent, so the root gets no layout params from a
        // container; the caller adds getRoot() to a parent or window itself.
        View root = inflater.inflate(R.layout.playback_play_activity, null, false);
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new PlayBinding((LinearLayout) root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
