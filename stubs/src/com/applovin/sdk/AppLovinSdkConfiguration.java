// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served on Maven Central):
// the configuration reported when the SDK has started.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
