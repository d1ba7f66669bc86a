// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform, not served on Maven Central):
// a consent form. The stand-in never offers one; show() would dismiss at once.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
