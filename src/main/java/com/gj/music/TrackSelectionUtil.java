package com.gj.music;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

/** Track selection related utility methods. */
public abstract class TrackSelectionUtil {

  /**
   * Creates a new {@link Tracks}, building on top of an existing {@link
   * MappingTrackSelector.MappedTrackInfo} and the track selections of each renderer.
   *
   * @param selectorOutput An existing {@link MappingTrackSelector.MappedTrackInfo}.
   * @param trackSelectionOverrides For each renderer, a list of {@link TrackSelection} marking
   *     the selected tracks.
   * @return A selection for each track.
   */
  public static Tracks buildSelections(
      MappingTrackSelector.MappedTrackInfo selectorOutput, List[] trackSelectionOverrides) {
    ImmutableList.Builder trackSelectionsBuilder = new ImmutableList.Builder<>();
    // trackSelectionOverrides is indexed per renderer. It needs at least getRendererCount()
    // entries, and each entry must be non-null.
    for (int i = 0; i < selectorOutput.getRendererCount(); i++) {
      TrackGroupArray trackGroupArray = selectorOutput.getTrackGroups(i);
      List trackSelectionOverrideList = trackSelectionOverrides[i];
      for (int j = 0; j < trackGroupArray.length; j++) {
        TrackGroup trackGroup = trackGroupArray.get(j);
        // Any nonzero adaptive support marks the group supported. Adaptation across different mime
        // types is not counted.
        boolean isRendererSupported =
            selectorOutput.getAdaptiveSupport(i, j, false) != 0;
        int[] overrideTracks = new int[trackGroup.length];
        boolean[] selections = new boolean[trackGroup.length];
        for (int k = 0; k < trackGroup.length; k++) {
          overrideTracks[k] = selectorOutput.getTrackSupport(i, j, k);
          selections[k] = false;
          // A track is selected if some override for the same group contains index k. The loop
          // stops at the first match.
          for (int l = 0; l < trackSelectionOverrideList.size(); l++) {
            TrackSelection trackSelectionOverride = (TrackSelection) trackSelectionOverrideList.get(l);
            if (trackSelectionOverride.getTrackGroup().equals(trackGroup)
                && trackSelectionOverride.indexOf(k) != -1) {
              selections[k] = true;
              // the first matching override is applied
              break;
            }
          }
        }
        trackSelectionsBuilder.add(
            new Tracks.Group(
                trackGroup, isRendererSupported, overrideTracks, selections));
      }
    }

    // Unmapped groups are added after all renderer groups, with support 0 and nothing selected.
    TrackGroupArray unassociatedTrackGroups = selectorOutput.getUnmappedTrackGroups();
    for (int i = 0; i < unassociatedTrackGroups.length; i++) {
      TrackGroup trackGroup = unassociatedTrackGroups.get(i);
      int[] trackSupport = new int[trackGroup.length];
      Arrays.fill(trackSupport, 0);
      boolean[] trackSelected = new boolean[trackGroup.length];
      trackSelectionsBuilder.add(
          new Tracks.Group(
              trackGroup, /* isRendererSupported= */ false, trackSupport, trackSelected));
    }

    return new Tracks(trackSelectionsBuilder.build());
  }

  /**
   * Creates a new {@link Tracks} with at most one track selection per renderer.
   *
   * @param selectorOutput An existing {@link MappingTrackSelector.MappedTrackInfo}.
   * @param trackSelectionOverrideArray For each renderer, a {@link TrackSelection} or null.
   * @return A selection for each track.
   */
  public static Tracks buildSelectionsFromArray(
      MappingTrackSelector.MappedTrackInfo selectorOutput, TrackSelection[] trackSelectionOverrideArray) {
    // A null entry becomes an empty list. For example, [sel, null] becomes [[sel], []], so
    // renderer 1 selects nothing.
    List[] trackSelectionOverrideList = new List[trackSelectionOverrideArray.length];
    for (int i = 0; i < trackSelectionOverrideArray.length; i++) {
      TrackSelection trackSelectionOverride = trackSelectionOverrideArray[i];
      trackSelectionOverrideList[i] =
          trackSelectionOverride != null ? ImmutableList.of(trackSelectionOverride) : ImmutableList.of();
    }
    return buildSelections(selectorOutput, trackSelectionOverrideList);
  }
}
