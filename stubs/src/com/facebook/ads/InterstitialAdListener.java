// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk, not served on Maven Central):
// interstitial events.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
