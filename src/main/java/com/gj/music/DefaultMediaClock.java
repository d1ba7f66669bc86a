package com.gj.music;

import androidx.annotation.Nullable;

/**
 * Chooses between a standalone clock and at most one renderer-supplied clock. The standalone clock
 * is kept in step with the renderer clock so it can take over again at any time.
 */
public final class DefaultMediaClock implements MediaClock {

  /** Listener interface to be notified of changes to the active playback parameters. */
  public interface PlaybackParametersListener {
    /**
     * Called when the current playback parameters or their effective values change.
     *
     * @param newPlaybackParameters The newly set playback parameters.
     */
    void onPlaybackParametersChanged(PlaybackParameters2 newPlaybackParameters);
  }

  public final StandaloneMediaClock standaloneClock;
  public final PlaybackParametersListener listener;
  @Nullable public Renderer2 rendererSource;
  @Nullable public MediaClock rendererClock;

  public boolean isUsingStandaloneClock;
  public boolean standaloneClockIsStarted;

  /**
   * Creates a new instance with listener for playback parameter changes and a {@link Clock} to use
   * for the standalone clock implementation.
   *
   * @param listener A {@link PlaybackParametersListener} to listen for playback parameters changes.
   * @param clock A {@link Clock}.
   */
  public DefaultMediaClock(PlaybackParametersListener listener, Clock clock) {
    this.listener = listener;
    standaloneClock = new StandaloneMediaClock(clock);
    isUsingStandaloneClock = true;
  }

  /** Starts the standalone fallback clock. */
  public void start() {
    standaloneClockIsStarted = true;
    standaloneClock.start();
  }

  /** Stops the standalone fallback clock. See {@link #start()} for details. */
  public void stop() {
    standaloneClockIsStarted = false;
    standaloneClock.stop();
  }

  /**
   * Resets the position of the standalone clock to the provided {@code positionUs}.
   *
   * @param positionUs The position to set in microseconds.
   */
  public void resetPosition(long positionUs) {
    standaloneClock.resetPosition(positionUs);
  }

  /**
   * Notifies the media clock that a renderer has been enabled.
   *
   * @param renderer The renderer that has been enabled.
   * @throws PlaybackException2 If more than one renderer media clock is enabled.
   */
  public void onRendererEnabled(Renderer2 renderer) throws PlaybackException2 {
    MediaClock rendererClockSource = renderer.getMediaClock();
    // Enabling the renderer that already owns the clock changes nothing. A second, different
    // renderer clock is rejected.
    if (rendererClockSource != null && rendererClockSource != rendererClock) {
      if (rendererClock != null) {
        throw PlaybackException2.createForUnexpected(
            new IllegalStateException("Multiple renderer media clocks enabled."), 1000);
      }
      // This only records the renderer clock. The switch away from the standalone clock happens
      // later, in syncClocks.
      this.rendererClock = rendererClockSource;
      this.rendererSource = renderer;
      // The new renderer clock inherits the parameters currently held by the standalone clock.
      rendererClock.setPlaybackParameters(standaloneClock.getPlaybackParameters());
    }
  }

  /**
   * Notifies the media clock that a renderer has been disabled.
   *
   * @param renderer The renderer that has been disabled.
   */
  public void onRendererDisabled(Renderer2 renderer) {
    // Disabling any other renderer leaves the clock source unchanged.
    if (renderer == rendererSource) {
      rendererClock = null;
      rendererSource = null;
      isUsingStandaloneClock = true;
    }
  }

  /**
   * Syncs internal clock if needed and returns current clock position in microseconds.
   *
   * @param isReadingAhead Whether the renderers are reading ahead.
   */
  public long syncAndGetPositionUs(boolean isReadingAhead) {
    syncClocks(isReadingAhead);
    return getPositionUs();
  }

  // MediaClock implementation.

  @Override
  public long getPositionUs() {
    return isUsingStandaloneClock
        ? standaloneClock.getPositionUs()
        : Assertions.checkNotNull(rendererClock).getPositionUs();
  }

  @Override
  public void setPlaybackParameters(PlaybackParameters2 playbackParameters) {
    if (rendererClock != null) {
      rendererClock.setPlaybackParameters(playbackParameters);
      // The renderer clock may adjust the requested parameters. The standalone clock stores the
      // value actually in effect, so both clocks agree.
      playbackParameters = rendererClock.getPlaybackParameters();
    }
    standaloneClock.setPlaybackParameters(playbackParameters);
  }

  @Override
  public PlaybackParameters2 getPlaybackParameters() {
    return rendererClock != null
        ? rendererClock.getPlaybackParameters()
        : standaloneClock.getPlaybackParameters();
  }

  @Override
  public boolean isEnded() {
    return isUsingStandaloneClock
        ? standaloneClock.isEnded()
        : Assertions.checkNotNull(rendererClock).isEnded();
  }

  // Internal methods.

  public final void syncClocks(boolean isReadingAhead) {
    if (shouldUseStandaloneClock(isReadingAhead)) {
      isUsingStandaloneClock = true;
      if (standaloneClockIsStarted) {
        standaloneClock.start();
      }
      return;
    }
    // Not null here, because shouldUseStandaloneClock returned false, which requires a renderer
    // source, and the source and clock are set together.
    MediaClock rendererClock = Assertions.checkNotNull(this.rendererClock);
    long rendererClockPositionUs = rendererClock.getPositionUs();
    if (isUsingStandaloneClock) {
      // Ensure enabling the renderer clock doesn't jump backwards in time.
      if (rendererClockPositionUs < standaloneClock.getPositionUs()) {
        // Stays on the standalone clock, paused, until the renderer clock catches up. It restarts
        // below once the switch happens, if start() was called.
        standaloneClock.stop();
        return;
      }
      isUsingStandaloneClock = false;
      if (standaloneClockIsStarted) {
        standaloneClock.start();
      }
    }
    // Continuously sync stand-alone clock to renderer clock so that it can take over if needed.
    standaloneClock.resetPosition(rendererClockPositionUs);
    PlaybackParameters2 rendererPlaybackParameters = rendererClock.getPlaybackParameters();
    // The listener fires only when the renderer clock changes the parameters, not on every sync.
    if (!rendererPlaybackParameters.equals(standaloneClock.getPlaybackParameters())) {
      standaloneClock.setPlaybackParameters(rendererPlaybackParameters);
      listener.onPlaybackParametersChanged(rendererPlaybackParameters);
    }
  }

  /**
   * Returns whether the standalone clock should be used as source for clock time. If false, the
   * renderer media clock is used instead.
   */
  public final boolean shouldUseStandaloneClock(boolean isReadingAhead) {
    @Nullable Renderer2 rendererSource = this.rendererSource;
    // The renderer clock is used only while its renderer exists and has not ended. When reading
    // ahead, the renderer must also report state 2. If the renderer is not ready, it is used only
    // when not reading ahead and the renderer has not read its stream to the end.
    return rendererSource == null
        || rendererSource.isEnded()
        || (isReadingAhead && rendererSource.getState() != 2)
        || (!rendererSource.isReady()
            && (isReadingAhead || rendererSource.hasReadStreamToEnd()));
  }
}
