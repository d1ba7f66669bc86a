// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served on Maven Central):
// SDK settings; only mute is set.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
