// Stand-in for Google Play Billing (com.android.billingclient:billing, not served on Maven Central):
// connection callback.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
