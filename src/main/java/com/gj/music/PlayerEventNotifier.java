/*
 * Static no-op methods mirroring Player.Listener callbacks: each takes the listener as its first
 * argument, followed by that callback's own parameters, and returns without reading either. None
 * forwards to the listener or keeps any state, so calling them in any order, from any thread or
 * with a null listener has no effect. Older and newer callback shapes sit side by side, such as
 * onPlayerStateChanged next to onPlaybackStateChanged and onPlayWhenReadyChanged, onLoadingChanged
 * next to onIsLoadingChanged, and two onPositionDiscontinuity overloads.
 */
package com.gj.music;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

/**
 * Empty default implementations of {@link Player.Listener} callbacks.
 */
public abstract class PlayerEventNotifier {

	/**
	 * Neither the media item nor the reason is read, so a null item passes through harmlessly.
	 */
	public static void onMediaItemTransition(Player.Listener listener, MediaItem mediaItem, int reason) {
	}

	public static void onPlaybackStateChanged(Player.Listener listener, int playbackState) {
	}

	/**
	 * Overload taking old and new PositionInfo; the reason-only form at the end of the class is
	 * separate and equally empty.
	 */
	public static void onPositionDiscontinuity(Player.Listener listener,
		Player.PositionInfo oldPosition,
		Player.PositionInfo newPosition,
		int reason) {
	}

	public static void onRepeatModeChanged(Player.Listener listener, int repeatMode) {
	}

	public static void onMediaMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {
	}

	public static void onTracksChanged(Player.Listener listener, Tracks tracks) {
	}

	public static void onVolumeChanged(Player.Listener listener, float volume) {
	}

	public static void onPlaybackSuppressionReasonChanged(Player.Listener listener, int playbackSuppressionReason) {
	}

	public static void onAudioSessionIdChanged(Player.Listener listener, int audioSessionId) {
	}

	/**
	 * Takes a raw List of cues, unlike onCues, which takes a CueGroup; both ignore their input.
	 */
	public static void onCuesList(Player.Listener listener, List cues) {
	}

	public static void onIsPlayingChanged(Player.Listener listener, boolean isPlaying) {
	}

	/**
	 * The error is dropped here: it is neither logged nor rethrown, so failures reported through
	 * this call leave no trace.
	 */
	public static void onPlayerError(Player.Listener listener, PlaybackException error) {
	}

	public static void onIsLoadingChanged(Player.Listener listener, boolean isLoading) {
	}

	public static void onTrackSelectionParametersChanged(Player.Listener listener,
														 TrackSelectionParameters parameters) {
	}

	public static void onPlaylistMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {
	}

	public static void onMetadata(Player.Listener listener, Metadata metadata) {
	}

	public static void onSeekBackIncrementChanged(Player.Listener listener, long seekBackIncrementMs) {
	}

	public static void onShuffleModeEnabledChanged(Player.Listener listener, boolean shuffleModeEnabled) {
	}

	public static void onPlayWhenReadyChanged(Player.Listener listener,
		boolean playWhenReady,
		int reason) {
	}

	public static void onSkipSilenceEnabledChanged(Player.Listener listener, boolean skipSilenceEnabled) {
	}

	/**
	 * Receives playWhenReady and playbackState together; onPlayWhenReadyChanged and
	 * onPlaybackStateChanged carry the same values separately, and all three ignore them.
	 */
	public static void onPlayerStateChanged(Player.Listener listener,
		boolean playWhenReady,
		int playbackState) {
	}

	public static void onSurfaceSizeChanged(Player.Listener listener, int width, int height) {
	}

	public static void onCues(Player.Listener listener, CueGroup cueGroup) {
	}

	public static void onTimelineChanged(Player.Listener listener,
		Timeline timeline,
		int reason) {
	}

	/**
	 * Volume and mute state arrive together and are both ignored.
	 */
	public static void onDeviceVolumeChanged(Player.Listener listener, int volume, boolean muted) {
	}

	public static void onVideoSizeChanged(Player.Listener listener, VideoSize videoSize) {
	}

	/**
	 * Same single boolean as onIsLoadingChanged; neither version does anything with it.
	 */
	public static void onLoadingChanged(Player.Listener listener, boolean isLoading) {
	}

	public static void onSeekForwardIncrementChanged(Player.Listener listener, long seekForwardIncrementMs) {
	}

	public static void onPlaybackParametersChanged(
		Player.Listener listener,
		PlaybackParameters playbackParameters) {
	}

	public static void onMaxSeekToPreviousPositionChanged(
		Player.Listener listener,
		long maxSeekToPreviousPositionMs) {
	}

	public static void onAvailableCommandsChanged(
		Player.Listener listener,
		Player.Commands availableCommands) {
	}

	public static void onRenderedFirstFrame(Player.Listener listener) {
	}

	public static void onDeviceInfoChanged(
		Player.Listener listener, DeviceInfo deviceInfo) {

	}

	public static void onPlayerErrorChanged(Player.Listener listener, PlaybackException error) {
	}

	/**
	 * The player and its event set are not inspected, so no combined event handling happens here.
	 */
	public static void onEvents(Player.Listener listener, Player player, Player.Events events) {
	}

	public static void onAudioAttributesChanged(
		Player.Listener listener,
		AudioAttributes audioAttributes) {

	}

	/**
	 * Reason-only overload of onPositionDiscontinuity, kept apart from the PositionInfo version;
	 * it too does nothing.
	 */
	public static void onPositionDiscontinuity(Player.Listener listener, int reason) {
	}
}
