/* Stand-in for the Google Play Billing Library (com.android.billingclient:billing), whose client
 * cannot connect without Google Play on the device:
 * the client answers as for an unpaid user. It connects at once; the store holds no purchases
 * and sells the app's three subscriptions (a catalogue of their prices); a purchase flow opens
 * (OK) and the user backs out of it, so the purchases listener hears USER_CANCELED and nothing
 * is bought. Only a test's own call to addPurchaseForTest puts a purchase in the store. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /**
     * Only six of the library's response codes; their values match the library's, but codes such
     * as BILLING_UNAVAILABLE are missing here.
     */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    /** The store's catalogue: the subscriptions it sells, with one offer of one paid phase. */
    private static final List<ProductDetails> CATALOGUE = List.of(
            subscription("premium_subscription_monthly_a", "$4.99", 4_990_000L),
            subscription("premium_subscription_biannual_a", "$23.99", 23_990_000L),
            subscription("premium_subscription_yearly_a", "$39.99", 39_990_000L));

    private static ProductDetails subscription(String productId, String formattedPrice, long priceAmountMicros) {
        ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(formattedPrice, priceAmountMicros, "USD");
        return new ProductDetails(productId, List.of(new ProductDetails.SubscriptionOfferDetails(
                productId + "-offer", new ProductDetails.PricingPhases(List.of(phase)))));
    }

    private static final List<Purchase> STORE = new ArrayList<>();
    private static final List<String> STORE_TYPES = new ArrayList<>();

    /** For tests only: the store answers with this purchase of the product type from now on. */
    public static synchronized void addPurchaseForTest(String productType, Purchase purchase) {
        STORE_TYPES.add(productType);
        STORE.add(purchase);
    }

    /** For tests only: empties the store again. */
    public static synchronized void clearPurchasesForTest() {
        STORE_TYPES.clear();
        STORE.clear();
    }

    private static synchronized List<Purchase> purchasesOfType(String productType) {
        List<Purchase> purchases = new ArrayList<>();
        for (int i = 0; i < STORE.size(); i++) {
            if (STORE_TYPES.get(i).equals(productType)) {
                purchases.add(STORE.get(i));
            }
        }
        return purchases;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The library calls onBillingServiceDisconnected when its connection to Google Play is lost.
     * This stub never calls it, so once ready the client stays connected until endConnection.
     */
    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onQueryPurchasesResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>()));
            return;
        }
        List<Purchase> purchases = purchasesOfType(params.getProductType());
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onProductDetailsResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"),
                    new QueryProductDetailsResult(new ArrayList<>())));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            for (ProductDetails productDetails : CATALOGUE) {
                if (product.getProductType().equals(ProductType.SUBS) && productDetails.getProductId().equals(product.getProductId())) {
                    found.add(productDetails);
                }
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""),
                new QueryProductDetailsResult(found)));
    }

    /** Opens no purchase screen: the flow is reported as started and the user cancels it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                result(BillingResponseCode.USER_CANCELED, "User canceled"), null));
        return result(BillingResponseCode.OK, "");
    }

    /**
     * The library answers SERVICE_DISCONNECTED when the client is not connected; this stub does
     * not check ready. It also marks the stored Purchase object itself as acknowledged, so a
     * Purchase a test already holds changes, whereas the library's returned Purchase objects do
     * not change.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int responseCode = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            for (Purchase purchase : STORE) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.markAcknowledged();
                    responseCode = BillingResponseCode.OK;
                }
            }
        }
        BillingResult billingResult = result(responseCode, "");
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(billingResult));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            return this;
        }

        /**
         * Unlike the library's build, this one does not require enablePendingPurchases to have
         * been called.
         */
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
