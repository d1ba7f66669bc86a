package com.android.billingclient.api;

/**
 * Test-only switch of the Play Billing stand-in: makes the store's user pay, or resets it to the
 * never-paying user with nothing owned.
 */
public final class BillingTestHelper {
    private BillingTestHelper() {
    }

    public static void setUserPays(boolean pays) {
        BillingClient.userPays = pays;
    }

    public static void reset() {
        BillingClient.userPays = false;
        synchronized (BillingClient.OWNED) {
            BillingClient.OWNED.clear();
        }
        BillingClient.TYPES.clear();
    }
}
