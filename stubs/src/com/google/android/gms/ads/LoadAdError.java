// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served on Maven Central):
// error of a failed load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
