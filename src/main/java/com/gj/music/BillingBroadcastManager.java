/*
 * Holds the billing listeners and configuration it is given, and owns two
 * PurchasesBroadcastReceiver instances, one built with true and one with false, each given this
 * manager. registerReceivers subscribes both to purchase-update broadcasts on the stored Context,
 * and unregisterReceivers removes both. The two calls therefore bracket the period in which
 * broadcasts arrive. The static getters read the same fields as the instance getters but take the
 * manager as an argument.
 */
package com.gj.music;

import android.content.Context;
import android.content.IntentFilter;

import com.android.billingclient.api.DeveloperProvidedBillingListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.UserChoiceBillingListener;
import com.android.billingclient.api.zzb;
import com.android.billingclient.api.zzdo;

public final class BillingBroadcastManager {
    public final zzb billingCallbacks;
    public final BillingConfig config;
    public final Context context;
    public final DeveloperProvidedBillingListener developerListener;
    public final PurchasesBroadcastReceiver localReceiver;
    public final PurchasesUpdatedListener purchasesUpdatedListener;
    public final PurchasesBroadcastReceiver receiver;
    /**
     * Set only by registerReceivers, to its argument. It decides which registration path receiver
     * takes.
     */
    public boolean registered;
    public final UserChoiceBillingListener userChoiceListener;

    /**
     * Both receivers are created here but nothing is registered until registerReceivers runs.
     */
    public BillingBroadcastManager(Context context, PurchasesUpdatedListener purchasesUpdatedListener, zzdo unusedCallback, zzb billingCallbacks, UserChoiceBillingListener userChoiceBillingListener, DeveloperProvidedBillingListener developerProvidedBillingListener, BillingConfig config) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
        this.billingCallbacks = billingCallbacks;
        this.userChoiceListener = userChoiceBillingListener;
        this.developerListener = developerProvidedBillingListener;
        this.config = config;
        this.receiver = new PurchasesBroadcastReceiver(this, true);
        this.localReceiver = new PurchasesBroadcastReceiver(this, false);
    }

    public static BillingConfig getConfig(BillingBroadcastManager billingBroadcastManager) {
        return billingBroadcastManager.config;
    }

    public static PurchasesUpdatedListener getPurchasesUpdatedListener(BillingBroadcastManager billingBroadcastManager) {
        return billingBroadcastManager.purchasesUpdatedListener;
    }

    public static UserChoiceBillingListener getUserChoiceListener(BillingBroadcastManager billingBroadcastManager) {
        return billingBroadcastManager.userChoiceListener;
    }

    public static DeveloperProvidedBillingListener getDeveloperListener(BillingBroadcastManager billingBroadcastManager) {
        return billingBroadcastManager.developerListener;
    }

    public static zzb getBillingCallbacks(BillingBroadcastManager billingBroadcastManager) {
        return billingBroadcastManager.billingCallbacks;
    }

    /**
     * localReceiver is always registered, for the local purchases-updated action and the
     * alternative-billing action. receiver listens for the main purchases-updated action. When
     * isBillingClientLocal is true it is registered through registerWithPermission with the named
     * broadcast permission; otherwise it uses plain register.
     */
    public final void registerReceivers(boolean isBillingClientLocal) {
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        IntentFilter localIntentFilter = new IntentFilter("com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED");
        localIntentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        this.registered = isBillingClientLocal;
        this.localReceiver.register(this.context, localIntentFilter);
        if (this.registered) {
            this.receiver.registerWithPermission(this.context, intentFilter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST");
        } else {
            this.receiver.register(this.context, intentFilter);
        }
    }

    public final DeveloperProvidedBillingListener getDeveloperBillingListener() {
        return this.developerListener;
    }

    public final PurchasesUpdatedListener getPurchasesListener() {
        return this.purchasesUpdatedListener;
    }

    /**
     * Unregisters receiver first, then localReceiver, against the same Context used to register
     * them.
     */
    public final void unregisterReceivers() {
        this.receiver.unregister(this.context);
        this.localReceiver.unregister(this.context);
    }
}
