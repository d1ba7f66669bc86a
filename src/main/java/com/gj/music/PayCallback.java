package com.gj.music;

/**
 * Purchase listener of BillingManager (AdsBridge / AdManager3 pay listeners).
 */
public interface PayCallback {
    /**
     * One purchase result. canceled is true when the user canceled the flow. Returning true
     * removes this listener.
     */
    boolean onPayResult(boolean success, int slotId, boolean canceled, String originalJson, String purchaseToken,
                        String signature, int quantity, long purchaseTime);

    /** The billing client finished its setup. */
    void onSetupFinished();
}
