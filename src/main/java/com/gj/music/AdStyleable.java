/*
 * Re-exports the NativeAdContainer styleable array and its attribute indices as constants, for
 * reading attributes through a TypedArray.
 */
package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * Styleable attributes of NativeAdContainer.
 */
public final class AdStyleable {
    /**
     * The indices below are positions in this array and mean something only in a TypedArray
     * obtained with it.
     */
    public static final int[] nativeAdContainer = R.styleable.NativeAdContainer;
    public static final int nativeShown = R.styleable.NativeAdContainer_adNativeShown;
    public static final int loadOnInit = R.styleable.NativeAdContainer_adLoadOnInit;
    public static final int showIcon = R.styleable.NativeAdContainer_adShowIcon;
    public static final int placementId = R.styleable.NativeAdContainer_adPlacementId;
    public static final int layout = R.styleable.NativeAdContainer_adLayout;

    private AdStyleable() {
    }
}
