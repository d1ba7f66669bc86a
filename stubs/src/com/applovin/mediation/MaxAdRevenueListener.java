// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served on Maven Central):
// revenue events.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
