// Stand-in for Google Play Billing (com.android.billingclient:billing, not served on Maven Central):
// callback interface.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
