// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served on Maven Central):
// a loaded ad.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public interface MaxAd {
    String getAdUnitId();

    MaxAdFormat getFormat();

    MaxNativeAd getNativeAd();
}
