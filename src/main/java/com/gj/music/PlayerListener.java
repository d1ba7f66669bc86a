/*
 * Callback contract through which a Player2 reports start, media loading, format and track
 * changes, metadata quality, end of playback, and pitch, speed, volume and title changes. Each of
 * the ten methods takes the reporting player first, and none has a default body.
 */
package com.gj.music;

public interface PlayerListener {


    void onStarted(Player2 player);

    void onMediaItemLoaded(Player2 player2, PlayerState2 playerState2);


    void onFormatChanged(Player2 player, StreamFormat format);


    void onTrackSelected(Player2 player, TrackInfo track);


    void onTrackMetadataChanged(Player2 player, PlaybackQuality playbackQuality);


    void onPlaybackEnded(Player2 player);


    void onPitchChanged(Player2 player, float pitch);

    void onSpeedChanged(Player2 player, float speed);

    void onVolumeChanged(Player2 player,float volume);


    void onTitleChanged(Player2 player2, String newTitle);


}
