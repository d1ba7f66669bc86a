/*
 * Declares the events a bound client hears about playback: play state, current track, progress
 * with buffering, sleep timer, lyrics, remote player, video mode, playlist and play mode.
 */
package com.gj.music;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

/**
 * Callbacks from MusicPlayService to bound clients (PlayerBinder.addListener).
 */
public interface PlaybackListener {
    void onPlayStateChanged(boolean isPlaying);

    void onMusicChanged(MusicEntity entity);

    void onProgress(long position, long bufferedPosition, long durationMs);

    void onSleepTimerTick(long remaining);

    void onLyricChanged(String lyric, boolean timed);

    void onRemotePlayerChanged(boolean remote);

    void onLyricInfoChanged(BrowseResponse lyricInfo);

    void onVideoModeChanged(boolean videoMode);

    void onPlaylistChanged(List playlist);

    void onPlayModeChanged(int playMode);
}
