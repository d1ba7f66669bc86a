// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served on Maven Central):
// events of an ad view (banner / MREC).
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
