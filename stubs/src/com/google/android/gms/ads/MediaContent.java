// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served on Maven Central):
// media of a native ad; the stand-in ad has none.
package com.google.android.gms.ads;

public interface MediaContent {
}
