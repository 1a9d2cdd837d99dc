// Stand-in for Google Play Billing (billing 5.x-6.x): a purchase exists only after a test's
// BillingClient.setTestPurchaseMade(true), and is then a completed one.
package com.android.billingclient.api;

public class Purchase {
    Purchase() {
    }

    /**
     * Always PURCHASED, while the library can also report a pending purchase.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return "test-purchase-token";
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }
}
