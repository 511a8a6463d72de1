// Stand-in for Google Play Billing: BillingClient. No Play Store here, so it answers unpaid:
// connecting succeeds, product details carry only the requested ids (a price or subscription offer
// only where a test registered one), launchBillingFlow reports USER_CANCELED, and no purchase is
// owned -- unless a test's own call put one in with testPurchase(...). Listener calls are posted
// to the main thread, as the real client delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    // ---- test hooks: only a test's own call puts data here ----
    private static final List<Purchase> ownedPurchases = new ArrayList<>();
    private static final Map<String, ProductDetails.OneTimePurchaseOfferDetails> prices = new HashMap<>();
    private static final Map<String, List<ProductDetails.SubscriptionOfferDetails>> offers = new HashMap<>();

    /** Test hook: the purchase becomes owned; a billing flow for its product reports it bought. */
    public static synchronized void testPurchase(Purchase purchase) {
        ownedPurchases.add(purchase);
    }

    /** Test hook: the price that product details report for a one-time product. */
    public static synchronized void testProductPrice(String productId, long priceAmountMicros,
                                                     String currencyCode, String formattedPrice) {
        prices.put(productId, new ProductDetails.OneTimePurchaseOfferDetails(priceAmountMicros, currencyCode, formattedPrice));
    }

    /** Test hook: a base plan (and its offer token) that product details report for a subscription. */
    public static synchronized void testSubscriptionOffer(String productId, String basePlanId, String offerToken) {
        List<ProductDetails.SubscriptionOfferDetails> list = offers.get(productId);
        if (list == null) {
            list = new ArrayList<>();
            offers.put(productId, list);
        }
        list.add(new ProductDetails.SubscriptionOfferDetails(basePlanId, offerToken));
    }

    /** Test hook: forget everything the hooks above set. */
    public static synchronized void testReset() {
        ownedPurchases.clear();
        prices.clear();
        offers.clear();
    }

    // ---- client ----
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    /** The Play service answers after a round trip, never within the caller's own looper turn. */
    private static final long ROUND_TRIP_MS = 200;

    private void answer(Runnable callback) {
        mainHandler.postDelayed(callback, ROUND_TRIP_MS);
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /**
     * The context is ignored here; the real client binds to the Play service through it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return connected;
    }

    public void startConnection(BillingClientStateListener listener) {
        // The client is ready at once and a lost connection is never reported here; the real
        // client is ready only after it binds to the Play service, and it reports a lost binding
        // through onBillingServiceDisconnected.
        connected = true;
        BillingResult ok = result(BillingResponseCode.OK, "");
        answer(() -> listener.onBillingSetupFinished(ok));
    }

    public void endConnection() {
        connected = false;
    }

    ProductDetailsResult queryProductDetailsNow(QueryProductDetailsParams params) {
        if (!connected) {
            return new ProductDetailsResult(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), null);
        }
        List<ProductDetails> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                String id = product.getProductId();
                boolean subs = ProductType.SUBS.equals(product.getProductType());
                List<ProductDetails.SubscriptionOfferDetails> subOffers = offers.get(id);
                list.add(new ProductDetails(id, product.getProductType(),
                        subs ? null : prices.get(id),
                        subs && subOffers != null ? new ArrayList<>(subOffers) : null));
            }
        }
        return new ProductDetailsResult(result(BillingResponseCode.OK, ""), list);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        ProductDetailsResult r = queryProductDetailsNow(params);
        List<ProductDetails> list = r.getProductDetailsList() == null ? new ArrayList<>() : r.getProductDetailsList();
        answer(() -> listener.onProductDetailsResponse(r.getBillingResult(), list));
    }

    /**
     * The activity, offer token and account and profile ids are ignored and no purchase screen
     * opens, unlike the real client, which shows its purchase screen over the activity.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            BillingResult r = result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
            notifyPurchases(r, null);
            return r;
        }
        List<Purchase> bought = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (BillingFlowParams.ProductDetailsParams p : params.getProductDetailsParamsList()) {
                for (Purchase purchase : ownedPurchases) {
                    if (purchase.getProducts().contains(p.getProductDetails().getProductId())) {
                        bought.add(purchase);
                    }
                }
            }
        }
        // The returned result holds the outcome here; the real client returns OK once its purchase
        // screen opens and reports a cancel only through onPurchasesUpdated.
        if (bought.isEmpty()) {
            BillingResult r = result(BillingResponseCode.USER_CANCELED, "No purchase made.");
            notifyPurchases(r, null);
            return r;
        }
        BillingResult ok = result(BillingResponseCode.OK, "");
        notifyPurchases(ok, bought);
        return ok;
    }

    private void notifyPurchases(BillingResult r, List<Purchase> purchases) {
        if (purchasesUpdatedListener != null) {
            answer(() -> purchasesUpdatedListener.onPurchasesUpdated(r, purchases));
        }
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!connected) {
            BillingResult r = result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
            answer(() -> listener.onQueryPurchasesResponse(r, Collections.emptyList()));
            return;
        }
        List<Purchase> list;
        synchronized (BillingClient.class) {
            // The product type in the params is ignored, so purchases of both types come back; the
            // real client answers only purchases of the requested type.
            list = new ArrayList<>(ownedPurchases);
        }
        BillingResult ok = result(BillingResponseCode.OK, "");
        answer(() -> listener.onQueryPurchasesResponse(ok, list));
    }

    ConsumeResult consumeNow(ConsumeParams params) {
        if (!connected) {
            return new ConsumeResult(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), null);
        }
        synchronized (BillingClient.class) {
            for (Purchase purchase : ownedPurchases) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    ownedPurchases.remove(purchase);
                    return new ConsumeResult(result(BillingResponseCode.OK, ""), params.getPurchaseToken());
                }
            }
        }
        return new ConsumeResult(result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned."), params.getPurchaseToken());
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        ConsumeResult r = consumeNow(params);
        answer(() -> listener.onConsumeResponse(r.getBillingResult(), params.getPurchaseToken()));
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The params are dropped and build() never checks for this call; the real build() throws
         * when pending purchases were not enabled.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }
}
