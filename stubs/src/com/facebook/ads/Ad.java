// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk, not served on Maven Central):
// the ad handed to listeners.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    boolean isAdInvalidated();

    void destroy();
}
