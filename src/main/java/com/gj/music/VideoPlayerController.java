/*
 * Wraps a YouTube iframe player in a view inflated from the application context, loads a
 * MusicEntity by its id and relays player events to one PlayerListener, with times in
 * milliseconds. The YouTubePlayer only exists after onReady stores it; until then play, pause and
 * seek do nothing, and loadMusic re-initializes the player and reports an error. Every control
 * call and most callbacks first check musicEntity; with none set, they pause and drop the event.
 * The playing flag is set optimistically by the control calls and corrected by state changes.
 */
package com.gj.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.library.musicplay.greendao.MusicEntity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class VideoPlayerController {
    public final View view;
    public YouTubePlayerView playerView;
    public YouTubePlayer player;
    /**
     * Filled by onVideoDuration, which reports seconds, so 245.5 s becomes 245500.
     */
    public float durationMs;
    public Context context;
    /**
     * Target of the last seek in milliseconds, or -1 once cleared; while positive, it holds back
     * progress reports until the player reaches that second.
     */
    public int pendingSeekMs;
    public MusicEntity musicEntity;
    public boolean playing;

    public VideoPlayerController() {
        context = MusicApplication.getInstance().getApplicationContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the caller must attach view to a layout itself.
        view = inflater.inflate(Layouts.youtubePlayer, null);
        playerView = view.findViewById(ViewIds.youtubePlayerView);
        initPlayer();
    }

    /**
     * Pauses the player when no music entity is set.
     * @return true if no music entity is set
     */
    public final boolean pauseIfNoEntity() {
        // Reports true even when the player is not ready yet, so callers bail out either way.
        if (musicEntity == null) {
            if (player != null) {
                player.pause();
                playing = false;
            }
            return true;
        }
        return false;
    }

    public void pauseVideo() {
        LogUtil.log("===pauseVideo=");
        if (player != null) {
            LogUtil.log("===pauseVideo 1=");
            player.pause();
            playing = false;
        }
    }

    public void startVideo() {
        if (pauseIfNoEntity()) return;
        LogUtil.log("===startVideo=");
        if (player != null) {
            player.play();
            playing = true;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long shortPassMs, long progressPer, long playType) {
        if (pauseIfNoEntity()) return;
        if (player != null) {
            // Only shortPassMs is used; for example, 90500 stores 90500 and seeks to 90.5 seconds.
            pendingSeekMs = (int) shortPassMs;
            // the player expects seconds
            player.seekTo(shortPassMs / 1000f);
        }
    }

    public final void initPlayer() {
        IFramePlayerOptions playerOptions = new IFramePlayerOptions.Builder()
                .controls(0)
                .build();
        playerView.initialize(new AbstractYouTubePlayerListener() {

            @Override
            public void onReady(YouTubePlayer player) {
                VideoPlayerController.this.player = player;
                checkEntityMissing(VideoPlayerController.this);
            }

            @Override
            public void onStateChange(YouTubePlayer player, PlayerConstants.PlayerState state) {
                super.onStateChange(player, state);
                // BUFFERING counts as playing, while ENDED, PAUSED and UNSTARTED count as stopped.
                if (checkEntityMissing(VideoPlayerController.this)) return;
                if (state == PlayerConstants.PlayerState.ENDED) {
                    playing = false;
                } else if (state == PlayerConstants.PlayerState.PAUSED) {
                    playing = false;
                } else if (state == PlayerConstants.PlayerState.PLAYING) {
                    playing = true;
                } else if (state == PlayerConstants.PlayerState.UNSTARTED) {
                    playing = false;
                } else if (state == PlayerConstants.PlayerState.BUFFERING) {
                    playing = true;
                }
                LogUtil.log("===onStateChange===" + state);
                // Any state change ends seek suppression, so progress reporting resumes even if
                // the seek target was never reached.
                pendingSeekMs = -1;
                // The listener hears only PLAYING, ENDED and PAUSED; UNSTARTED and BUFFERING only
                // update the flag.
                if (state == PlayerConstants.PlayerState.PLAYING) {
                    if (listener != null) {
                        listener.onPlayingChanged(true);
                    }
                } else if (state == PlayerConstants.PlayerState.ENDED) {
                    if (listener != null)
                        listener.onEnded();
                } else if (state == PlayerConstants.PlayerState.PAUSED) {
                    LogUtil.log("====yt==paused=");
                    if (listener != null) {
                        listener.onPlayingChanged(false);
                    }
                }
            }

            @Override
            public void onVideoDuration(YouTubePlayer player, float duration) {
                super.onVideoDuration(player, duration);
                if (checkEntityMissing(VideoPlayerController.this)) return;
                durationMs = duration * 1000;
                if (listener != null)
                    listener.onDuration(durationMs);
            }

            @Override
            public void onError(YouTubePlayer player, PlayerConstants.PlayerError error) {
                super.onError(player, error);
                LogUtil.log("webmanager======err==" + error);
                // Tests musicEntity directly rather than through checkEntityMissing, so an error
                // never pauses the player.
                if (listener != null && musicEntity != null) {
                    listener.onError();
                }
            }

            @Override
            public void onCurrentSecond(YouTubePlayer player, float second) {
                super.onCurrentSecond(player, second);
                if (checkEntityMissing(VideoPlayerController.this)) return;
                // With pendingSeekMs 90500 the target is second 90, so a tick at 88.7 is dropped
                // and a tick at 90.2 is reported and clears it. A seek to 0 is not positive, so it
                // never suppresses.
                if (pendingSeekMs > 0) {
                    int current = (int) second;
                    int target = pendingSeekMs / 1000;
                    if (target != current) {
                        return;
                    }
                }
                pendingSeekMs = -1;
                if (listener != null) {
                    listener.onProgress(second * 1000, durationMs);
                }
            }
        }, playerOptions);
    }

    public static boolean checkEntityMissing(VideoPlayerController videoPlayerController) {
        return videoPlayerController.pauseIfNoEntity();
    }

    public void loadMusic(MusicEntity entity) {
        // Stored before the check, so passing null clears the current entity and pauses playback.
        musicEntity = entity;
        if (pauseIfNoEntity()) return;
        if (player != null) {
            // Always starts the new video at 0 seconds; a resume position needs a later seekTo.
            player.loadVideo(entity.getId(), 0.0F);
            player.play();
            playing = true;
            if (listener != null) {
                listener.onPlayStarted();
            }
        } else {
            // The player is not ready, so the request is not queued; the listener is told it
            // failed.
            initPlayer();
            if (listener != null) {
                listener.onError();
            }
        }
    }
    /**
     * Single nullable listener; every callback checks it for null before use.
     */
    public PlayerListener listener;

    /**
     * Receives playback events with positions and durations as float milliseconds.
     */
    public interface PlayerListener {

        void onEnded();

        void onPlayStarted();

        void onProgress(float currentMs, float durationMs);

        void onDuration(float durationMs);

        void onError();

        void onPlayingChanged(boolean playing);
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

}
