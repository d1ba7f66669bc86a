// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk, not served on Maven Central):
// a rewarded video: loads, and show() plays it to the end (completed) then closes.
package com.facebook.ads;

import android.content.Context;

/**
 * Unlike the SDK, which reports completion only after the video plays to its end, this stub's load
 * always succeeds and show() fires impression, completed and closed at once, with no video shown.
 */
public class RewardedVideoAd extends StandInFullScreenAd {
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public RewardedVideoLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        listener = config.listener;
        load(listener);
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        RewardedVideoAdListener l = listener;
        MAIN.post(() -> {
            if (l == null) return;
            l.onLoggingImpression(this);
            l.onRewardedVideoCompleted();
            l.onRewardedVideoClosed();
        });
        return true;
    }

    public static class RewardedVideoLoadAdConfig {
        final RewardedVideoAdListener listener;

        RewardedVideoLoadAdConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }

    public static class RewardedVideoLoadConfigBuilder {
        private RewardedVideoAdListener listener;

        public RewardedVideoLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener);
        }
    }
}
