/*
 * Sells the products described by AdSlot entries through Google Play Billing and reports results
 * to PayCallback listeners. The constructor takes the slot list from the game core, builds a
 * BillingClient and connects. Once setup succeeds it fills the ProductDetails caches for in-app
 * and subscription slots and replays purchases the account already owns. purchase and
 * purchaseWithUpgrade turn a slot id into its AdSlot, load missing details on demand, then open
 * the Play purchase screen. Completed purchases come back through onPurchasesUpdated, are
 * acknowledged or consumed according to the slot type, and end in notifyListeners, which also
 * carries failures and cancellations.
 */
package com.gj.music;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.gamecore.android.AdSlot;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BillingManager {
    /**
     * Shared manager set by getInstance; null until the first call.
     */
    public static BillingManager instance;
    /**
     * Built in the constructor; lookups check isReady on it and start a reconnect when it is not
     * ready.
     */
    public BillingClient billingClient;
    public Context context;
    /**
     * PayCallback objects that receive setup and payment results; a listener is dropped as soon as
     * its onPayResult returns true.
     */
    public List listeners;
    /**
     * ProductDetails for slots whose type is not 0, replaced on each successful in-app details
     * query; null until one succeeds, and an empty list is treated the same as not loaded.
     */
    public List oneTimeProducts;
    /**
     * AdSlot entries from the game core, each with a slot id, a Play product id and a type; type 0
     * is handled as a subscription, every other type as in-app.
     */
    public List products;
    /**
     * Keys are slot ids (autoboxed ints), values the acknowledged Purchase; consumed purchases are
     * never stored here.
     */
    public Map purchasesByProductId = new HashMap();
    /**
     * ProductDetails for type 0 slots, kept under the same rules as oneTimeProducts.
     */
    public List subscriptionProducts;

    /**
     * Only the first call constructs; later calls return the existing manager, and their context
     * and callback are not registered, so extra listeners must go through addListener.
     */
    public static BillingManager getInstance(Context context, PayCallback callback) {
        if (instance == null) {
            instance = new BillingManager(context, callback);
        }
        return instance;
    }

    /**
     * Static forwarders let the connection listener's anonymous class reach the manager's members.
     */
    public static void queryInAppProductsWith(BillingManager manager, QueryCallback callback) {
        manager.queryInAppProducts(callback);
    }

    public static void querySubscriptionProductsWith(BillingManager manager, QueryCallback callback) {
        manager.querySubscriptionProducts(callback);
    }

    public static List getListeners(BillingManager manager) {
        return manager.listeners;
    }

    public static List getProducts(BillingManager manager) {
        return manager.products;
    }

    public void addListener(PayCallback listener) {
        this.listeners.add(listener);
    }

    public void removeListener(PayCallback listener) {
        this.listeners.remove(listener);
    }

    /**
     * Returns the same map the manager writes to, so callers see entries added later.
     */
    public Map getPurchases() {
        return this.purchasesByProductId;
    }

    public BillingManager(Context context, PayCallback listener) {
        ArrayList arrayList = new ArrayList();
        this.listeners = arrayList;
        this.products = new ArrayList();
        this.context = context;
        // The first listener is registered before connecting so it can receive onSetupFinished.
        arrayList.add(listener);
        // The empty list made above is replaced by whatever the game core returns, which may be
        // null; several methods below check for null before using it.
        this.products = AdsBridge.getGameCore().getSlots();
        final BillingManager instance2 = this;
        // Every result of the Play purchase screen is routed to onPurchasesUpdated.
        BillingClient billingClient = BillingClient.newBuilder(context).setListener(new PurchasesUpdatedListener() {
            @Override
            public final void onPurchasesUpdated(BillingResult billingResult, List list) {
                instance2.onPurchasesUpdated(billingResult, list);
            }
        }).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        this.billingClient = billingClient;
        // Setup finishes asynchronously, so a purchase requested right after construction may find
        // the client not ready and fail.
        startConnection();
    }

    /**
     * Called from the constructor and whenever a lookup finds the client not ready; a disconnect
     * is only logged, so reconnecting waits for the next such lookup.
     */
    public final void startConnection() {
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.e("jsdk", "===paydiscon");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Response code 0 is BillingResponseCode.OK; any other code is only logged and
                // listeners get no onSetupFinished.
                if (billingResult.getResponseCode() == 0) {
                    Log.e("jsdk", "===paystartsuccess1");
                    // Both detail caches are preloaded without callbacks so later purchase and
                    // price calls can skip the query.
                    BillingManager.queryInAppProductsWith(BillingManager.this, null);
                    BillingManager.querySubscriptionProductsWith(BillingManager.this, null);
                    Log.e("jsdk", "===paystartsuccess2");
                    // onSetupFinished runs before the detail queries complete, so prices may still
                    // come back empty right after it.
                    for (PayCallback listener : (List<PayCallback>) BillingManager.getListeners(BillingManager.this)) {
                        listener.onSetupFinished();
                    }
                    if (BillingManager.getProducts(BillingManager.this) == null) {
                        return;
                    }
                    // Replays owned purchases so that unfinished acknowledgements or consumptions
                    // complete and listeners get results for them.
                    BillingManager.this.queryExistingPurchases();
                    return;
                }
                Log.e("jsdk", "===paystart" + billingResult.getResponseCode());
            }
        });
    }

    public void queryExistingPurchases() {
        final BillingManager instance2 = this;
        // Reconnecting is enough here: a successful setup calls this method again from
        // onBillingSetupFinished.
        if (!this.billingClient.isReady()) {
            startConnection();
            return;
        }
        // Both queries run concurrently and their results may arrive in either order.
        this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchasesResponseListener() {
            @Override
            public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
                instance2.onSubscriptionPurchases(billingResult, list);
            }
        });
        this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
            @Override
            public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
                instance2.onInAppPurchases(billingResult, list);
            }
        });
    }

    /**
     * productId is matched against slot ids, not Play product ids. For a type 0 slot with an empty
     * subscription cache, details are queried first and the purchase screen opens only if the
     * query leaves the cache non-empty; otherwise listeners get a failure for that slot.
     */
    public void purchaseWithUpgrade(Activity activity, int productId, String oldPurchaseToken, int replacementMode) {
        AdSlot item = findProduct(productId);
        if (item == null) {
            // Reached when no slot matches, the slot list is empty or the client is not ready; the
            // failure carries the caller's id.
            notifyListeners(false, productId, false, null, null, null, 0, 0L);
        } else if (item.getType() == 0) {
            // Type 0 is a subscription; load its details first if they are not known yet.
            if (this.subscriptionProducts != null && this.subscriptionProducts.size() != 0) {
                launchSubscriptionUpgradeOrNotify(activity, item, oldPurchaseToken, replacementMode, true);
            } else {
                final BillingManager instance2 = this;
                querySubscriptionProducts(new QueryCallback() {
                    @Override
                    public final void onResult(boolean z) {
                        instance2.launchSubscriptionUpgradeOrNotify(activity, item, oldPurchaseToken, replacementMode, z);
                    }
                });
            }
        } else if (this.oneTimeProducts != null && this.oneTimeProducts.size() != 0) {
            launchInAppUpgradeOrNotify(activity, item, oldPurchaseToken, replacementMode, true);
        } else {
            final BillingManager instance3 = this;
            queryInAppProducts(new QueryCallback() {
                @Override
                public final void onResult(boolean z) {
                    instance3.launchInAppUpgradeOrNotify(activity, item, oldPurchaseToken, replacementMode, z);
                }
            });
        }
    }

    /**
     * Same flow as purchaseWithUpgrade but without an old token, so no upgrade parameters are ever
     * set.
     */
    public void purchase(Activity activity, int productId) {
        AdSlot item = findProduct(productId);
        if (item == null) {
            notifyListeners(false, productId, false, null, null, null, 0, 0L);
        } else if (item.getType() == 0) {
            if (this.subscriptionProducts != null && this.subscriptionProducts.size() != 0) {
                launchSubscriptionOrNotify(activity, item, true);
            } else {
                final BillingManager instance2 = this;
                querySubscriptionProducts(new QueryCallback() {
                    @Override
                    public final void onResult(boolean z) {
                        instance2.launchSubscriptionOrNotify(activity, item, z);
                    }
                });
            }
        } else if (this.oneTimeProducts != null && this.oneTimeProducts.size() != 0) {
            launchInAppOrNotify(activity, item, true);
        } else {
            final BillingManager instance3 = this;
            queryInAppProducts(new QueryCallback() {
                @Override
                public final void onResult(boolean z) {
                    instance3.launchInAppOrNotify(activity, item, z);
                }
            });
        }
    }

    /**
     * Returns the Play-formatted price for a slot id, or an empty string when it is not known yet.
     * An empty cache starts a background details query and returns at once, so a call after that
     * query completes can return the price. A subscription's price is the first pricing phase of
     * its first offer.
     */
    public String getFormattedPrice2(int productId) {
        AdSlot item = findProduct(productId);
        if (item == null) {
            return "";
        }
        if (item.getType() == 0) {
            if (this.subscriptionProducts == null || this.subscriptionProducts.size() == 0) {
                querySubscriptionProducts(null);
                return "";
            }
            for (ProductDetails product : (List<ProductDetails>) this.subscriptionProducts) {
                if (TextUtils.equals(product.getProductId(), item.getProductId())) {
                    return product.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                }
            }
        } else {
            if (this.oneTimeProducts == null || this.oneTimeProducts.size() == 0) {
                queryInAppProducts(null);
                return "";
            }
            for (ProductDetails product2 : (List<ProductDetails>) this.oneTimeProducts) {
                if (TextUtils.equals(product2.getProductId(), item.getProductId())) {
                    return product2.getOneTimePurchaseOfferDetails().getFormattedPrice();
                }
            }
        }
        return "";
    }

    /** Passes the result to every listener; listeners returning true are removed. */
    public final void notifyListeners(boolean isTransactionSuccess, int slotId, boolean isCanceled, String receipt, String purchaseToken, String signature, int quantity, long purchaseTime) {
        // Removing through the iterator lets listeners be dropped during the loop without a
        // ConcurrentModificationException; slot id -1 is passed when the result names no
        // particular slot.
        Iterator<PayCallback> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().onPayResult(isTransactionSuccess, slotId, isCanceled, receipt, purchaseToken, signature, quantity, purchaseTime)) {
                iterator.remove();
            }
        }
    }

    /**
     * Continuation of purchaseWithUpgrade for subscriptions; isSuccess is true only when the cache
     * is non-empty, which launchBillingFlow relies on.
     */
    public final void launchSubscriptionUpgradeOrNotify(Activity activity, AdSlot item, String oldPurchaseToken, int replacementMode, boolean isSuccess) {
        if (isSuccess) {
            launchBillingFlow(activity, item, oldPurchaseToken, replacementMode);
        } else {
            notifyListeners(false, item.getSlotId(), false, null, null, null, 0, 0L);
        }
    }

    /**
     * Continuation of purchaseWithUpgrade for in-app slots; launchBillingFlow picks the cache by
     * slot type, so this body matches the subscription one.
     */
    public final void launchInAppUpgradeOrNotify(Activity activity, AdSlot item, String oldPurchaseToken, int replacementMode, boolean isSuccess) {
        if (isSuccess) {
            launchBillingFlow(activity, item, oldPurchaseToken, replacementMode);
        } else {
            notifyListeners(false, item.getSlotId(), false, null, null, null, 0, 0L);
        }
    }

    /**
     * Looks for the cached ProductDetails whose product id equals the slot's, in the subscription
     * or in-app cache by slot type; callers reach it only once that cache is known non-empty. The
     * first match opens the purchase screen, and no match reports a failure.
     */
    public final void launchBillingFlow(Activity activity, AdSlot item, String oldPurchaseToken, int replacementMode) {
        Iterator<ProductDetails> iterator = (item.getType() == 0 ? this.subscriptionProducts : this.oneTimeProducts).iterator();
        while (iterator.hasNext()) {
            ProductDetails product = iterator.next();
            if (TextUtils.equals(product.getProductId(), item.getProductId())) {
                BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product);
                if (item.getType() == 0) {
                    // Subscriptions require an offer token; the first offer is always used.
                    productParamsBuilder.setOfferToken(((ProductDetails.SubscriptionOfferDetails) product.getSubscriptionOfferDetails().get(0)).getOfferToken());
                }
                BillingFlowParams.Builder paramsBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(ImmutableList.of(productParamsBuilder.build()));
                // Upgrade parameters are added only for a non-empty old token, so the
                // replacementMode passed by plain purchases has no effect.
                if (!TextUtils.isEmpty(oldPurchaseToken)) {
                    paramsBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldPurchaseToken).setSubscriptionReplacementMode(replacementMode).build());
                }
                // The outcome arrives later through onPurchasesUpdated, not as a return value.
                this.billingClient.launchBillingFlow(activity, paramsBuilder.build());
                return;
            }
        }
        notifyListeners(false, item.getSlotId(), false, null, null, null, 0, 0L);
    }

    public final void launchSubscriptionOrNotify(Activity activity, AdSlot item, boolean isSuccess) {
        if (isSuccess) {
            launchBillingFlow(activity, item, null, 5);
        } else {
            notifyListeners(false, item.getSlotId(), false, null, null, null, 0, 0L);
        }
    }

    public final void launchInAppOrNotify(Activity activity, AdSlot item, boolean isSuccess) {
        if (isSuccess) {
            launchBillingFlow(activity, item, null, 5);
        } else {
            notifyListeners(false, item.getSlotId(), false, null, null, null, 0, 0L);
        }
    }

    /**
     * Requests details, as in-app products, for every slot whose type is not 0; the reply goes to
     * onInAppProductDetails, which updates the cache and then calls callback.
     */
    public final void queryInAppProducts(final QueryCallback callback) {
        final BillingManager instance2 = this;
        ArrayList queryProductList = new ArrayList();
        Iterator it2 = this.products.iterator();
        while (it2.hasNext()) {
            AdSlot o = (AdSlot) it2.next();
            if (o.getType() != 0) {
                queryProductList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(o.getProductId()).setProductType("inapp").build());
            }
        }
        Log.e("jsdk", "========payin===1==" + queryProductList.size());
        // With no such slots nothing is requested and callback is never invoked.
        if (queryProductList.size() == 0) {
            return;
        }
        this.billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(queryProductList).build(), new ProductDetailsResponseListener() {
            @Override
            public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                instance2.onInAppProductDetails(callback, billingResult, productDetailsResult);
            }
        });
        queryProductList.clear();
    }

    /**
     * Requests details, as subscriptions, for every type 0 slot; the reply goes to
     * onSubscriptionProductDetails.
     */
    public final void querySubscriptionProducts(final QueryCallback callback) {
        final BillingManager instance2 = this;
        ArrayList queryProductList = new ArrayList();
        for (AdSlot o : (List<AdSlot>) this.products) {
            if (o.getType() == 0) {
                queryProductList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(o.getProductId()).setProductType("subs").build());
            }
        }
        // With no subscription slots nothing is requested and callback is never invoked.
        if (queryProductList.size() == 0) {
            return;
        }
        Log.e("jsdk", "======pay2==");
        this.billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(queryProductList).build(), new ProductDetailsResponseListener() {
            @Override
            public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                instance2.onSubscriptionProductDetails(callback, billingResult, productDetailsResult);
            }
        });
        queryProductList.clear();
    }

    /**
     * Besides an unknown id, it returns null when the slot list is empty or the client is not
     * ready; in the second case it also starts reconnecting, so a later call can succeed.
     */
    public final AdSlot findProduct(int productId) {
        if (this.products == null || this.products.size() == 0) {
            return null;
        }
        if (!this.billingClient.isReady()) {
            startConnection();
            return null;
        }
        for (AdSlot item : (List<AdSlot>) this.products) {
            if (item.getSlotId() == productId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Same rules as findProduct, but matches the Play product id string; the first matching slot
     * wins.
     */
    public final AdSlot findProductById(String productId) {
        if (this.products == null || this.products.size() == 0) {
            return null;
        }
        if (!this.billingClient.isReady()) {
            startConnection();
            return null;
        }
        for (AdSlot item : (List<AdSlot>) this.products) {
            if (TextUtils.equals(item.getProductId(), productId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * A completed purchase is acknowledged if needed, then recorded under the slot id and reported
     * as a success with its JSON, token, signature, quantity and time; any other state is reported
     * as a failure.
     */
    public final void handlePurchase(Purchase purchase, AdSlot adSlot) {
        // Purchase state 1 means the purchase is completed.
        if (purchase.getPurchaseState() != 1) {
            notifyListeners(false, adSlot.getSlotId(), false, null, null, null, 0, 0L);
            return;
        }
        final BillingManager instance2 = this;
        // Acknowledging is asynchronous, so recording and notifying wait for onAcknowledged.
        if (!purchase.isAcknowledged()) {
            this.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new AcknowledgePurchaseResponseListener() {
                @Override
                public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    instance2.onAcknowledged(adSlot, purchase, billingResult);
                }
            });
        } else {
            // Already acknowledged, for example when replayed at startup, so it is recorded and
            // reported at once.
            this.purchasesByProductId.put(adSlot.getSlotId(), purchase);
            notifyListeners(true, adSlot.getSlotId(), false, purchase.getOriginalJson(), purchase.getPurchaseToken(), purchase.getSignature(), purchase.getQuantity(), purchase.getPurchaseTime());
        }
    }

    /**
     * Consuming lets the same product be bought again; the result is reported by onConsumed, and
     * nothing is recorded in purchasesByProductId.
     */
    public final void consumePurchase(Purchase purchase, AdSlot adSlot) {
        if (purchase.getPurchaseState() != 1) {
            notifyListeners(false, adSlot.getSlotId(), false, null, null, null, 0, 0L);
            return;
        }
        final BillingManager instance2 = this;
        this.billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new ConsumeResponseListener() {
            @Override
            public final void onConsumeResponse(BillingResult billingResult, String str) {
                instance2.onConsumed(adSlot, purchase, billingResult, str);
            }
        });
    }

    /**
     * Records the purchase only after Play confirms the acknowledgement; any other response
     * reports a failure and leaves the map unchanged.
     */
    public final void onAcknowledged(AdSlot adSlot, Purchase purchase, BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            this.purchasesByProductId.put(adSlot.getSlotId(), purchase);
            notifyListeners(true, adSlot.getSlotId(), false, purchase.getOriginalJson(), purchase.getPurchaseToken(), purchase.getSignature(), purchase.getQuantity(), purchase.getPurchaseTime());
            return;
        }
        notifyListeners(false, adSlot.getSlotId(), false, null, null, null, 0, 0L);
    }

    /**
     * A successful consume reports the purchase's own data but keeps no record of it.
     */
    public final void onConsumed(AdSlot adSlot, Purchase purchase, BillingResult billingResult, String purchaseToken) {
        if (billingResult.getResponseCode() == 0) {
            notifyListeners(true, adSlot.getSlotId(), false, purchase.getOriginalJson(), purchase.getPurchaseToken(), purchase.getSignature(), purchase.getQuantity(), purchase.getPurchaseTime());
            return;
        }
        notifyListeners(false, adSlot.getSlotId(), false, null, null, null, 0, 0L);
    }

    /**
     * A failed query leaves the previous cache in place, and callback gets true whenever the cache
     * is non-empty. Example: a first query stores 3 details and a later one fails, so callback
     * still receives true and uses the 3 older entries.
     */
    public final void onInAppProductDetails(QueryCallback callback, BillingResult billingResult, QueryProductDetailsResult dr) {
        Log.e("jsdk", "========payin===2==" + billingResult.getResponseCode() + billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == 0) {
            this.oneTimeProducts = dr.getProductDetailsList();
        }
        if (callback != null) {
            callback.onResult(this.oneTimeProducts != null && this.oneTimeProducts.size() > 0);
        }
    }

    /**
     * With no slot list every result is reported as a failure with slot id -1.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (this.products == null) {
            notifyListeners(false, -1, false, null, null, null, 0, 0L);
        } else if (billingResult.getResponseCode() == 0 && purchases != null) {
            Iterator it2 = purchases.iterator();
            while (it2.hasNext()) {
                Purchase purchase = (Purchase) it2.next();
                // Each purchase is checked against every slot, so a purchase whose product ids
                // match several slots is handled once per matching slot; a purchase matching no
                // slot produces no callback.
                Iterator<AdSlot> iterator = this.products.iterator();
                while (iterator.hasNext()) {
                    AdSlot adSlot = iterator.next();
                    if (purchase.getProducts().contains(adSlot.getProductId())) {
                        // Type 2 products are consumables.
                        if (adSlot.getType() == 2) {
                            consumePurchase(purchase, adSlot);
                        } else {
                            handlePurchase(purchase, adSlot);
                        }
                    }
                }
            }
        } else if (billingResult.getResponseCode() == 1) {
            // Response code 1: the user canceled.
            notifyListeners(false, -1, true, null, null, null, 0, 0L);
        } else {
            // Other error codes carry slot id -1, since the result names no product.
            notifyListeners(false, -1, false, null, null, null, 0, 0L);
        }
    }

    /**
     * Replays owned in-app purchases, looking up only the first product id of each. Type 1 slots
     * are acknowledged and recorded, and every other type is consumed, whereas onPurchasesUpdated
     * consumes only type 2. Error codes and empty lists are ignored without notifying.
     */
    public final void onInAppPurchases(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == 0) {
            if (purchases.size() == 0) {
                return;
            }
            Iterator it2 = purchases.iterator();
            while (it2.hasNext()) {
                Purchase purchase = (Purchase) it2.next();
                AdSlot adSlot = findProductById((String) purchase.getProducts().get(0));
                if (adSlot != null) {
                    if (adSlot.getType() == 1) {
                        handlePurchase(purchase, adSlot);
                    } else {
                        consumePurchase(purchase, adSlot);
                    }
                }
            }
        }
    }

    /**
     * Applies the same caching rule as onInAppProductDetails to the subscription cache.
     */
    public final void onSubscriptionProductDetails(QueryCallback callback, BillingResult billingResult, QueryProductDetailsResult dr) {
        Log.e("jsdk", "======pay3==");
        if (billingResult.getResponseCode() == 0) {
            this.subscriptionProducts = dr.getProductDetailsList();
        }
        Log.e("jsdk", "======pay4==" + billingResult.getResponseCode() + billingResult.getDebugMessage());
        if (callback != null) {
            callback.onResult(this.subscriptionProducts != null && this.subscriptionProducts.size() > 0);
        }
    }

    /**
     * Each owned subscription whose first product id matches a slot goes through handlePurchase,
     * so listeners get a success for it after every successful setup.
     */
    public final void onSubscriptionPurchases(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == 0) {
            if (purchases.size() == 0) {
                return;
            }
            Iterator it2 = purchases.iterator();
            while (it2.hasNext()) {
                Purchase purchase = (Purchase) it2.next();
                AdSlot adSlot = findProductById((String) purchase.getProducts().get(0));
                if (adSlot != null) {
                    handlePurchase(purchase, adSlot);
                }
            }
        }
    }
}
