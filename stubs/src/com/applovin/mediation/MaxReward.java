// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served on Maven Central):
// a granted reward.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
