// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served on Maven Central):
// the SDK's full-screen ad activity. The app only tests "instanceof AdActivity".
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
