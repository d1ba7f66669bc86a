package com.gj.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.library.musicplay.greendao.MusicEntity;

/**
 * Base of the mini player at the bottom of the screens (com.gj.mu.ye.custom.PlayerView). The
 * activity hands it the service's state (AbsBaseActivity.syncPlayerState and its
 * PlaybackListener); its play/pause and next taps go to the PlayerActionListener. It shows only
 * while the service's player is connected and a song is current.
 */
public abstract class BasePlayerView extends FrameLayout implements View.OnClickListener {
    public PlayerActionListener actionListener;
    public ExoPlayer playerController;
    public MusicEntity currentMusic;
    public boolean isVideo;

    public interface PlayerActionListener {
        void onPlayPauseClick();

        void onNextClick();
    }

    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickListener(PlayerActionListener listener) {
        this.actionListener = listener;
    }

    public void setExoplayer(ExoPlayer player) {
        this.playerController = player;
        updateShown();
    }

    public void setPlayResoues(MusicEntity entity) {
        this.currentMusic = entity;
        updateShown();
    }

    public void setPlayTypeIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public void setPlayStatus(boolean isPlaying) {
    }

    public void updateProgress(long currentMs, long bufferedMs, long totalMs) {
    }

    public final void updateShown() {
        setVisibility(playerController != null && currentMusic != null ? VISIBLE : GONE);
    }
}
