/*
 * Base for track-selection components. attach stores a listener and an owner, reset clears both,
 * and subclasses supply enabling, selection, readiness and capabilities. getOwner passes the
 * possibly null owner through Checks.checkStateNotNull. The two notify methods instead skip the
 * call when no listener is attached.
 */
package com.gj.music;

public abstract class TrackRendererBase {
    public TrackOwner owner;
    public TrackListener listener;
  
  public final TrackOwner getOwner() {
    return (TrackOwner) Checks.checkStateNotNull(this.owner);
  }
  
  public final void notifyTrackSelectionsInvalidated() {
    // Reading the field once into a local keeps the null check and the call on the same reference.
    TrackListener trackListener = this.listener;
    if (trackListener != null)
      trackListener.onTrackSelectionsInvalidated(); 
  }
  
  public void reset() {
    this.listener = null;
    this.owner = null;
  }
  
  public void attach(TrackListener listener, TrackOwner owner) {
    this.listener = listener;
    this.owner = owner;
  }
  
  public final void dispatchTrackChange(TrackInfo track) {
    TrackListener trackListener = this.listener;
    if (trackListener != null)
      trackListener.onTrackChanged(track); 
  }
  
  public abstract void enable(SelectionParams params);
  
  public abstract TrackSelectionResult selectTracks(RendererCaps[] capabilities, SampleStream sampleStream, MediaSourceSpec.MediaPeriodId periodId, Timeline2 timeline) throws PlaybackException2;
  
  public abstract boolean isReady();
  
  public abstract RendererCaps.Listener getCapabilities();
  
  public abstract void setPlaybackInfo(Object info);
  
  public static interface TrackListener {
    void onTrackSelectionsInvalidated();
    
    void onTrackChanged(TrackInfo track);
  }
}
