// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served on Maven Central):
// the native part of a loaded ad.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
    public float getMediaContentAspectRatio() {
        return 0f;
    }
}
