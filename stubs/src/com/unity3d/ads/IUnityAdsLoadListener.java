// Stand-in for Unity Ads (com.unity3d.ads:unity-ads, not served on Maven Central):
// load callback.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
