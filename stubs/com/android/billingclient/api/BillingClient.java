// Stand-in for Google Play Billing (billing 5.x-6.x): the user is unpaid. Setup finishes OK,
// queries find no purchases and no product details, and a launched purchase ends USER_CANCELED.
// Only a test's own call changes that: setTestProduct(...) offers one product, and
// setTestPurchaseMade(true) makes the user own a purchase. Answers come on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static volatile boolean testPurchaseMade;
    private static volatile ProductDetails testProduct;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test switch: while true, the user owns a purchase (listed for any product type) and a launched purchase succeeds. */
    public static void setTestPurchaseMade(boolean made) {
        testPurchaseMade = made;
    }

    /** Test switch: offers one product with the given id, type (ProductType) and price; a null id offers none. */
    public static void setTestProduct(String productId, String productType, String formattedPrice) {
        testProduct = productId == null ? null : new ProductDetails(productId, productType, formattedPrice);
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private static List<Purchase> ownedPurchases() {
        List<Purchase> purchases = new ArrayList<>();
        if (testPurchaseMade) {
            purchases.add(new Purchase());
        }
        return purchases;
    }

    /**
     * This always succeeds and never calls onBillingServiceDisconnected, unlike a real connection.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), ownedPurchases()));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        ProductDetails product = testProduct;
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product asked : params.productList) {
            if (product != null && product.getProductId().equals(asked.productId)
                    && product.getProductType().equals(asked.productType)) {
                found.add(product);
            }
        }
        post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    /**
     * No purchase screen opens. Only testPurchaseMade decides the outcome, whatever product is
     * passed.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (testPurchaseMade) {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.OK), Collections.singletonList(new Purchase())));
        } else {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED), null));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with no listener and without enablePendingPurchases, where the library's build
         * throws.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
