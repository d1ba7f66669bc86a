// Stand-in for Google Play Billing (com.android.billingclient:billing, not served on Maven Central):
// a purchase (state 1 = PURCHASED). Only the stand-in store's paid mode creates one.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String productId;
    private final String purchaseToken;
    private final long purchaseTime;
    boolean acknowledged;

    Purchase(String productId, String purchaseToken, long purchaseTime) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

    public int getPurchaseState() {
        // This stub always reports PURCHASED, while Play Billing can also report a pending
        // purchase.
        return 1;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + purchaseToken + "\",\"purchaseTime\":" + purchaseTime + "}";
    }

    public String getSignature() {
        // This stub gives an empty signature, while Play Billing signs the original JSON.
        return "";
    }

    public int getQuantity() {
        return 1;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }
}
