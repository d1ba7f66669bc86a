/*
 * Provides static helpers that each forward one rewarded-video event to the matching callback on a
 * RewardedVideoSmashListener. None of the thirteen helpers passes its extraInfo map on, and the
 * availability flag and error objects are passed through unchanged. A null listener makes each
 * helper throw a NullPointerException.
 */
package com.gj.music;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener;

import java.util.Map;

public abstract class RewardedVideoCallbacks {


    public static void reportAdClosed(RewardedVideoSmashListener listener, Map extraInfo) {
        listener.onRewardedVideoAdClosed();
    }


    public static void reportLoadSuccess(RewardedVideoSmashListener listener, Map extraInfo) {
        listener.onRewardedVideoLoadSuccess();
    }


    /**
     * The available flag reaches the listener as given.
     */
    public static void reportAvailabilityChanged(RewardedVideoSmashListener listener, boolean available, Map extraInfo) {
        listener.onRewardedVideoAvailabilityChanged(available);
    }


    /**
     * The error object is forwarded without change.
     */
    public static void reportAdShowFailed(RewardedVideoSmashListener listener, IronSourceError ironSourceError, Map extraInfo) {
        listener.onRewardedVideoAdShowFailed(ironSourceError);
    }


    public static void reportInitSuccess(RewardedVideoSmashListener listener, Map extraInfo) {
        listener.onRewardedVideoInitSuccess();
    }


    /**
     * Init failures are forwarded with the error, like show and load failures.
     */
    public static void reportInitFailed(RewardedVideoSmashListener listener, IronSourceError ironSourceError, Map extraInfo) {
       listener.onRewardedVideoInitFailed(ironSourceError);
    }

    public static void reportAdOpened(RewardedVideoSmashListener listener, Map extraInfo) {
        listener.onRewardedVideoAdOpened();
    }


    public static void reportAdClicked(RewardedVideoSmashListener listener, Map extraInfo) {
        listener.onRewardedVideoAdClicked();
    }


    public static void reportAdRewarded(RewardedVideoSmashListener listener, Map extraInfo) {
        listener.onRewardedVideoAdRewarded();
    }


    public static void reportAdVisible(RewardedVideoSmashListener listener, Map extraInfo) {
        listener.onRewardedVideoAdVisible();
    }

    public static void reportAdStarted(RewardedVideoSmashListener listener, Map extraInfo) {
       listener.onRewardedVideoAdStarted();
    }

    public static void reportAdEnded(RewardedVideoSmashListener listener, Map extraInfo) {
       listener.onRewardedVideoAdEnded();
    }

    /**
     * Load failures carry the error object to the listener.
     */
    public static void reportLoadFailed(RewardedVideoSmashListener listener, IronSourceError ironSourceError, Map extraInfo) {
        listener.onRewardedVideoLoadFailed(ironSourceError);
    }
}
