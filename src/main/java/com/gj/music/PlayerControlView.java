/*
 * Builds a custom overlay of controls for an embedded YouTube player: it inflates a layout, looks
 * up its views, and wires taps either to player calls or to replaceable click listeners. The
 * player drives the overlay back through three listeners registered at construction: the seek bar,
 * the fade helper, and an inner listener that keeps a playing flag and switches the spinner and
 * buttons for each playback state. The visibility setters record flags so that later state changes
 * re-show only the buttons the caller enabled. Most setters return the controls, so calls can be
 * chained.
 */
package com.gj.music;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.utils.FadeViewHelper;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public class PlayerControlView implements PlayerControls {

    public View rootView;

    public View toggleButton;
    public View controlsContainer;

    public LinearLayout videoInfoLayout;

    public TextView titleText;
    public TextView authorText;

    public ProgressBar progressBar;

    public ImageView shareButton;
    public ImageView playPauseButton;
    public ImageView youtubeButton;
    public ImageView fullscreenButton;
    public ImageView customButton;
    public ImageView actionButton;

    public YouTubePlayerSeekBar seekBar;

    public YouTubePlayerView youTubePlayerView;
    public FadeViewHelper controlsHelper;

    /**
     * Receives the overlay's play, pause and seek calls, and the same instance gets the three
     * listeners in bindListeners.
     */
    public YouTubePlayer player;
    /**
     * Receives the share tap through the default share listener set in the constructor.
     */
    public ViewAction actionHandler;

    /**
     * Optional: onToggleClick checks it for null before calling it.
     */
    public View.OnClickListener menuClickListener;
    public View.OnClickListener shareClickListener;
    /**
     * Invoked without a null check, so setFullscreenClickListener must run before the fullscreen
     * button can be tapped.
     */
    public View.OnClickListener fullscreenClickListener;

    /**
     * Last playback state as decided by updateForState; togglePlayPause reads it to choose between
     * pause and play.
     */
    public boolean playing = false;
    /**
     * These flags record what the visibility setters asked for, so onStateChange brings back the
     * play/pause, custom and action buttons after buffering only when they were enabled.
     */
    public boolean nextVisible = true;
    public boolean fullscreenVisible = false;
    public boolean actionVisible = false;

    /**
     * Inflates the layout without a parent, so the caller must attach getRootView() to the player
     * view. Every view is looked up before the fade helper is created and before bindListeners
     * runs, because both dereference them. playerListener is set by a field initializer, so it
     * already exists when the constructor body runs.
     */
    public PlayerControlView(YouTubePlayerView youTubePlayerView, YouTubePlayer player) {
        this.youTubePlayerView = youTubePlayerView;
        this.player = player;

        rootView = View.inflate(youTubePlayerView.getContext(), LayoutIds3.playerControls, null);

        toggleButton = rootView.findViewById(ViewIds3.toggleButton);
        controlsContainer = rootView.findViewById(ViewIds3.controlsContainer);
        videoInfoLayout = rootView.findViewById(ViewIds3.videoInfoLayout);
        titleText = rootView.findViewById(ViewIds3.titleText);
        authorText = rootView.findViewById(ViewIds3.authorText);
        progressBar = rootView.findViewById(ViewIds3.progressBar);
        shareButton = rootView.findViewById(ViewIds3.shareButton);
        playPauseButton = rootView.findViewById(ViewIds3.playPauseButton);
        youtubeButton = rootView.findViewById(ViewIds3.youtubeButton);
        fullscreenButton = rootView.findViewById(ViewIds3.fullscreenButton);
        customButton = rootView.findViewById(ViewIds3.customButton);
        actionButton = rootView.findViewById(ViewIds3.actionButton);
        seekBar = rootView.findViewById(ViewIds3.seekBar);

        controlsHelper = new FadeViewHelper(controlsContainer);
        actionHandler = new DefaultActionHandler(youTubePlayerView.getContext());
        // Share taps go through this field, so a caller can replace it; by default it hands the
        // share button to the action handler.
        shareClickListener = this::handleShareAction;

        bindListeners();
    }

    public final void onPlayPauseClick(View view) {
        togglePlayPause();
    }

    public final void onShareButtonClick(View view) {
        shareClickListener.onClick(shareButton);
    }

    public final void onFullscreenClick(View view) {
        fullscreenClickListener.onClick(fullscreenButton);
    }

    /**
     * Lets the fade helper show or hide the controls first, and only then tells the optional menu
     * listener.
     */
    public final void onToggleClick(View view) {
        controlsHelper.toggle();

        if (menuClickListener != null) {
            menuClickListener.onClick(toggleButton);
        }
    }

    public final void handleShareAction(View view) {
        actionHandler.onView(shareButton);
    }

    /**
     * Forwards the value reported by the seek bar listener to the player unchanged.
     */
    public final void seekTo(float timePercent) {
        player.seekTo(timePercent);
    }

    public AbstractYouTubePlayerListener playerListener = new AbstractYouTubePlayerListener() {

        @Override
        public void onVideoId(YouTubePlayer pPlayer, final String videoId) {
            super.onVideoId(pPlayer, videoId);

            // The button is rebound for each new video id, so the link always targets the current
            // video.
            getYoutubeButton().setOnClickListener(v -> openVideo(videoId, v));
        }

        // Example: on BUFFERING the spinner shows, play/pause becomes INVISIBLE (keeping its
        // space) if enabled, and the custom and action buttons become GONE. A later PLAYING,
        // PAUSED or VIDEO_CUED hides the spinner and re-shows only the buttons whose flags are
        // set. Other states, such as ENDED, only reach applyPlayingState(false) and leave
        // visibility as it was.
        @Override
        public void onStateChange(YouTubePlayer pPlayer, PlayerConstants.PlayerState state) {
            super.onStateChange(pPlayer, state);

            updateForState(state);

            if (state == PlayerConstants.PlayerState.PLAYING || state == PlayerConstants.PlayerState.PAUSED || state == PlayerConstants.PlayerState.VIDEO_CUED) {
                getToggleButton().setBackgroundColor(ColorCompat.getColor(getToggleButton().getContext(), android.R.color.transparent));
                getProgressBar().setVisibility(View.GONE);
                if (isNextVisible()) {
                    getPlayPauseButton().setVisibility(View.VISIBLE);
                }

                if (isFullscreenVisible()) {
                    getCustomButton().setVisibility(View.VISIBLE);
                }

                if (isActionVisible()) {
                    getActionButton().setVisibility(View.VISIBLE);
                }

                applyPlayingState(state == PlayerConstants.PlayerState.PLAYING);

            } else {
                applyPlayingState(false);

                if (state == PlayerConstants.PlayerState.BUFFERING) {
                    getProgressBar().setVisibility(View.VISIBLE);
                    getToggleButton().setBackgroundColor(ColorCompat.getColor(getToggleButton().getContext(), android.R.color.transparent));

                    if (isNextVisible()) {
                        getPlayPauseButton().setVisibility(View.INVISIBLE);
                    }

                    getCustomButton().setVisibility(View.GONE);
                    getActionButton().setVisibility(View.GONE);
                }

                if (state == PlayerConstants.PlayerState.UNSTARTED) {
                    getProgressBar().setVisibility(View.GONE);
                    if (isNextVisible()) {
                        getPlayPauseButton().setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Appends the seek bar's current progress as the time fragment, so the outside app can
        // start near the same point. Any exception from starting the activity, for example when no
        // app handles the link, is swallowed and the tap does nothing.
        public final void openVideo(String videoId, View v) {
            Uri uri = Uri.parse("http://www.youtube.com/watch?v=" + videoId + "#t=" + getSeekBar().getSeekBar().getProgress());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivityChecked(getYoutubeButton().getContext(), intent);
            } catch (Exception e) {

            }
        }

    };

    public PlayerControls setFullscreenClickListener(View.OnClickListener fullscreenClickListener) {
        this.fullscreenClickListener = fullscreenClickListener;
        return this;
    }

    /**
     * Not backed by a flag, so state changes never show or hide this button.
     */
    public PlayerControls setFullscreenButtonVisible(boolean visible) {
        fullscreenButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Drives the play/pause button and stores the choice in nextVisible, which onStateChange
     * consults.
     */
    public PlayerControls setNextVisible(boolean visible) {
        playPauseButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.nextVisible = visible;

        return this;
    }

    public PlayerControls setActionVisible(boolean visible) {
        actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.actionVisible = visible;

        return this;
    }

    /**
     * Drives customButton rather than fullscreenButton, and stores the choice in
     * fullscreenVisible.
     */
    public PlayerControls setFullscreenVisible(boolean visible) {
        customButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.fullscreenVisible = visible;

        return this;
    }

    /**
     * INVISIBLE rather than GONE keeps the seek bar's space in the layout.
     */
    public PlayerControls setSeekBarVisible(boolean visible) {
        seekBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public void setToggleTouchListener(View.OnTouchListener listener) {
        toggleButton.setOnTouchListener(listener);
    }

    /**
     * Hiding locks the fade helper so it can't fade the controls back in; showing unlocks it
     * again.
     */
    public PlayerControls setControlsVisible(boolean visible) {
        controlsHelper.setLocked(!visible);
        controlsContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * ENDED, PAUSED and UNSTARTED clear the flag, and PLAYING and BUFFERING set it. Any other
     * state, such as VIDEO_CUED, keeps the previous value. A tap during buffering therefore
     * pauses.
     */
    public final void updateForState(PlayerConstants.PlayerState state) {

        if (state == PlayerConstants.PlayerState.ENDED) {
            playing = false;
        } else if (state == PlayerConstants.PlayerState.PAUSED) {
            playing = false;
        } else if (state == PlayerConstants.PlayerState.UNSTARTED) {
            playing = false;
        } else if (state == PlayerConstants.PlayerState.PLAYING) {
            playing = true;
        } else if (state == PlayerConstants.PlayerState.BUFFERING) {
            playing = true;
        }
        LogUtil.log("=====isplaying==" + playing);
        applyPlayingState(!playing);
    }

    public final void applyPlayingState(boolean playing) {
    }

    private YouTubePlayerSeekBar getSeekBar() {
        return seekBar;
    }

    private ImageView getCustomButton() {
        return customButton;
    }

    private ImageView getActionButton() {
        return actionButton;
    }

    private ImageView getYoutubeButton() {
        return youtubeButton;
    }

    private View getToggleButton() {
        return toggleButton;
    }

    private ProgressBar getProgressBar() {
        return progressBar;
    }

    private ImageView getPlayPauseButton() {
        return playPauseButton;
    }

    private boolean isNextVisible() {
        return nextVisible;
    }

    private boolean isFullscreenVisible() {
        return fullscreenVisible;
    }

    private boolean isActionVisible() {
        return actionVisible;
    }

    public View getRootView() {
        return rootView;
    }

    public void setMenuClickListener(View.OnClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    /**
     * Also sets the fullscreenVisible flag, so the button comes back after buffering.
     */
    @Override
    public PlayerControls setCustomButton(Drawable drawable, View.OnClickListener listener) {
        customButton.setImageDrawable(drawable);
        customButton.setOnClickListener(listener);
        setFullscreenVisible(true);
        return this;
    }

    /**
     * Also sets the actionVisible flag, so the button comes back after buffering.
     */
    @Override
    public PlayerControls setActionButton(Drawable drawable, View.OnClickListener listener) {
        actionButton.setImageDrawable(drawable);
        actionButton.setOnClickListener(listener);
        setActionVisible(true);
        return this;
    }

    /**
     * Decides from the cached flag rather than asking the player, so the choice is only as fresh
     * as the last state callback.
     */
    public void togglePlayPause() {
        if (playing) {
            player.pause();
        } else {
            player.play();
        }
    }

    /**
     * Registering the seek bar and fade helper as player listeners lets them follow progress and
     * playback on their own. The click handlers are method references into this instance.
     */
    public final void bindListeners() {

        player.addListener(seekBar);
        player.addListener(controlsHelper);
        player.addListener(playerListener);

        seekBar.setYoutubePlayerSeekBarListener(this::seekTo);
        toggleButton.setOnClickListener(this::onToggleClick);
        playPauseButton.setOnClickListener(this::onPlayPauseClick);
        fullscreenButton.setOnClickListener(this::onFullscreenClick);
        shareButton.setOnClickListener(this::onShareButtonClick);
    }

    // Reports the intent to SafeDK's ad-click detection before starting the activity.
    public static void startActivityChecked(Context context, Intent intent) {

        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");

        // A null intent is logged and then dropped without starting anything.
        if (intent == null) return;

        BrandSafetyUtils.detectAdClick(intent, "com.android.billingclient");

        context.startActivity(intent);
    }

}
