// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served on Maven Central):
// events of a rewarded ad.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
