// Stand-in for Google Play Billing (com.android.billingclient:billing, not served on Maven Central):
// the client. It answers as a store whose user never pays: setup OK, no owned purchases, product
// details for every queried product, and USER_CANCELED (1) for every purchase flow. Only test code
// can switch it to a paying user (userPays, package-private, set from a helper in this package
// under src/test/java); then a flow buys the product, which is owned from then on. Every callback
// is posted to the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BillingClient {
    static boolean userPays;
    static final List<Purchase> OWNED = new ArrayList<>();
    /** Product id to product type ("subs" / "inapp"), as learned from detail queries. */
    static final Map<String, String> TYPES = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        MAIN.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(0, ""));
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>();
        synchronized (OWNED) {
            for (Purchase p : OWNED) {
                if (params.productType.equals(TYPES.get(p.getProducts().get(0)))) owned.add(p);
            }
        }
        MAIN.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(0, ""), owned));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId, product.productType));
            TYPES.put(product.productId, product.productType);
        }
        MAIN.post(() -> responseListener.onProductDetailsResponse(new BillingResult(0, ""), new QueryProductDetailsResult(details)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!userPays) {
            MAIN.post(() -> listener.onPurchasesUpdated(new BillingResult(1, "User canceled"), null));
            return new BillingResult(0, "");
        }
        List<Purchase> bought = new ArrayList<>();
        for (BillingFlowParams.ProductDetailsParams p : params.productDetailsParamsList) {
            long now = System.currentTimeMillis();
            bought.add(new Purchase(p.productDetails.getProductId(), "token-" + p.productDetails.getProductId() + "-" + now, now));
        }
        synchronized (OWNED) {
            OWNED.addAll(bought);
        }
        MAIN.post(() -> listener.onPurchasesUpdated(new BillingResult(0, ""), bought));
        return new BillingResult(0, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        synchronized (OWNED) {
            for (Purchase p : OWNED) {
                if (p.getPurchaseToken().equals(params.purchaseToken)) p.acknowledged = true;
            }
        }
        MAIN.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(0, "")));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        synchronized (OWNED) {
            OWNED.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        }
        MAIN.post(() -> responseListener.onConsumeResponse(new BillingResult(0, ""), params.purchaseToken));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
