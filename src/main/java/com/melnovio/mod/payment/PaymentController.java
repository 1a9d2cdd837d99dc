/*
 * Wraps Play Billing and Firebase Remote Config in one process-wide controller whose main job is
 * to record whether the user has paid to remove ads. onCreate fetches the remote list of payment
 * options into StorageManage and opens the billing connection. Once connected, it queries existing
 * subscription and one-time purchases and sets the stored remove-ads flag from them. Screens query
 * product details to show prices, and billingProducts launches the purchase flow. New purchases
 * reach purchasesUpdatedListener, are acknowledged, and then gotoRemoveAds stores the flag, sends
 * a local broadcast and calls the last registered PaymentListener.
 */
package com.melnovio.mod.payment;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.google.common.reflect.TypeToken;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.melnovio.mod.WorkingApp;
import com.melnovio.mod.data.model.PaymentModel;
import com.melnovio.mod.data.model.Product;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.utils.EmptyUtils;
import com.melnovio.mod.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PaymentController {

    /**
     * Created in initBillingConfig; while it is non-null, onCreate skips a second setup.
     */
    private BillingClient billingClient;
    /**
     * Set true only when connection setup reports OK and false on disconnect; billingProducts
     * refuses to start a purchase while it is false.
     */
    protected boolean isBilling;
    /**
     * Holds the listener from the latest showInfoPaymentDialog or billingProducts call, replacing
     * any earlier one; only gotoRemoveAds calls it.
     */
    private PaymentListener listener;
    /**
     * Built once in the constructor and passed to the BillingClient builder, so every purchase
     * update the library reports is routed into handlePurchase.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    /**
     * Replaced by the latest non-empty in-app query result at setup; an empty result leaves the
     * previous contents in place.
     */
    private List<Purchase> purchasesInApp = new ArrayList<>();
    private List<Purchase> purchasesSubs = new ArrayList<>();
    /**
     * Optional; it is invoked only through setInAppPurchases.
     */
    private InAppPurchasesListener inAppPurchasesListener;
    /**
     * Set when either startup query finds a purchase in state 1, so an empty result from the other
     * query does not clear the stored flag; onDestroy resets it.
     */
    private boolean hasBuyProduct;
    /**
     * volatile is needed for the double-checked locking below, so another thread never sees a
     * reference to a partly constructed object.
     */
    private static volatile PaymentController controller;

    /**
     * Double-checked locking creates one shared instance; after onDestroy clears the field, the
     * next call builds a fresh controller with no billing client.
     */
    public static PaymentController getInstance() {
        if (controller == null) {
            synchronized (PaymentController.class){
                if (controller == null){
                    controller = new PaymentController();
                }
            }
        }
        return controller;
    }

    public interface PaymentListener {
        void success();
    }

    public interface QueryProductDetailsListener {
        void onItem(Product product);
    }

    public interface QueryAllProductSubListener {
        void listProduct(List<Product> listProduct);
    }

    public interface InAppPurchasesListener {
        void hasPurchases(boolean hasPurchases);
    }

    /**
     * Only prepares the update listener; no network or billing work starts until onCreate is
     * called.
     */
    public PaymentController() {
        purchasesUpdatedListener = (billingResult, purchases) -> {
            // Non-OK results and null purchase lists are ignored; otherwise each purchase in the
            // update is handled on its own.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        };
    }

    /**
     * Both setups below are asynchronous, so the Remote Config completion and the billing setup
     * callback can arrive in either order.
     */
    public void onCreate() {
        if (billingClient != null) {
            return;
        }
        initFirebaseConfig();
        initBillingConfig();
    }

    public void onDestroy() {
        // Clearing the flag lets a later controller decide afresh from its own startup queries.
        hasBuyProduct = false;
        if (billingClient != null) {
            billingClient.endConnection();
        }
        // Dropping the singleton makes the next getInstance call build a new controller, which
        // then needs its own onCreate.
        controller = null;
    }

    private void initBillingConfig() {
        // The application context is used so the client does not keep a reference to any activity.
        billingClient = BillingClient.newBuilder(WorkingApp.getInstance().getApplicationContext()).
                setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A non-OK setup leaves isBilling false, so purchases cannot start, and no
                // purchases are queried.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isBilling = true;
                    if (billingClient != null
                            && billingClient.isReady()) {
                        // The subscription and in-app queries run side by side, and their
                        // callbacks share hasBuyProduct and the stored flag.
                        billingClient.queryPurchasesAsync(
                                QueryPurchasesParams
                                        .newBuilder()
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build(), (billingResult12, list) -> {
                                    if (billingResult12.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        LogUtils.println("WorkingControlleronBillingSetupFinished-->" + list);
                                        // Example of the two callbacks together: subs returns one
                                        // purchase in state 1 and in-app returns an empty list. If
                                        // in-app finishes first, it stores "" and subs then stores
                                        // "PURCHASED"; if subs finishes first, in-app sees
                                        // hasBuyProduct true and leaves the flag alone. Either way
                                        // the result is "PURCHASED".
                                        if (EmptyUtils.isNotEmpty(list)) {
                                            purchasesSubs.clear();
                                            purchasesSubs.addAll(list);
                                            // Stops at the first purchase in state 1. A non-empty
                                            // list with no such purchase leaves the stored flag
                                            // unchanged.
                                            for (Purchase p : list) {
                                                LogUtils.println("WorkingControlleronBillingSetupFinished-->Check" + p.getPurchaseState());
                                                if (p.getPurchaseState() == 1) {
                                                    hasBuyProduct = true;
                                                    StorageManage.getInstance().setRemoveAds("PURCHASED");
                                                    break;
                                                }
                                            }
                                        } else {
                                            // Clears the flag only if neither query has yet found
                                            // a purchase in state 1.
                                            if (!hasBuyProduct) {
                                                StorageManage.getInstance().setRemoveAds("");
                                            }
                                        }
                                    }
                                });

                        billingClient.queryPurchasesAsync(
                                QueryPurchasesParams
                                        .newBuilder()
                                        .setProductType(BillingClient.ProductType.INAPP)
                                        .build(), (billingResult1, list) -> {
                                    // Mirrors the subscription callback for one-time products,
                                    // sharing the same hasBuyProduct guard.
                                    if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        LogUtils.println("WorkingControlleronBillingSetupFinished-->InAPP" + list);
                                        if (EmptyUtils.isNotEmpty(list)) {
                                            purchasesInApp.clear();
                                            purchasesInApp.addAll(list);
                                            for (Purchase p : list) {
                                                if (p.getPurchaseState() == 1) {
                                                    hasBuyProduct = true;
                                                    StorageManage.getInstance().setRemoveAds("PURCHASED");
                                                    break;
                                                }
                                            }
                                        } else {
                                            LogUtils.println("DKMMMMM-->InAPP" + hasBuyProduct);
                                            if (!hasBuyProduct) {
                                                StorageManage.getInstance().setRemoveAds("");
                                            }
                                        }
                                    }
                                });
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only clears isBilling, so billingProducts returns without doing anything until a
                // later setup succeeds.
                isBilling = false;
            }
        });
    }

    private void initFirebaseConfig() {
        // The default Firebase app is initialized here, before the Remote Config instance is
        // requested from it.
        FirebaseApp.initializeApp(WorkingApp.getInstance().getApplicationContext());
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of zero makes each fetchAndActivate call go to the server
        // instead of returning values cached from an earlier fetch.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        mFirebaseRemoteConfig.activate();
                        // Runs only on success, so a failed fetch leaves the previously stored
                        // payment list untouched.
                        saveConfigPayment(mFirebaseRemoteConfig);
                        LogUtils.println("WorkingControlleraddOnFailureListener" +  new Gson().toJson(StorageManage.getInstance().getPaymentList()));
                    } else {
                        LogUtils.println("FirebaseAppFetch failed\"");
                    }
                });
    }


    private void updateUIHideAds() {
        // The action string is this class's fully qualified name and carries no extras; a receiver
        // must register for exactly that action with LocalBroadcastManager to learn that ads
        // should be hidden.
        Intent intent = new Intent(PaymentController.class.getName());
        LocalBroadcastManager.getInstance(WorkingApp.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    public void showInfoPaymentDialog(AppCompatActivity activity, DialogFragment dialogFragment, PaymentListener listener) {
        // The listener is stored before the dialog is shown, so a purchase completed from the
        // dialog reaches it through gotoRemoveAds; the dialog's class name serves as the fragment
        // tag.
        this.listener = listener;
        dialogFragment.show(activity.getSupportFragmentManager(), dialogFragment.getClass().getName());
    }

    public void saveConfigPayment(FirebaseRemoteConfig mFirebaseRemoteConfig) {
        // Reads a JSON array from Remote Config and parses it into PaymentModel objects through
        // Gson's TypeToken. Whatever Gson returns is stored as is, and malformed JSON throws
        // inside the Remote Config completion callback.
        String paymentStr = mFirebaseRemoteConfig.getString("iap_list_vip_pro");
        LogUtils.println("WorkingControlleraddOnFailureListener" + paymentStr);
        Type type = new TypeToken<List<PaymentModel>>() {
        }.getType();
        List<PaymentModel> arrayList = new Gson().fromJson(paymentStr, type);
        StorageManage.getInstance().setPaymentList(arrayList);
    }

    public void setInAppPurchases(boolean success) {
        // Only forwards the value; nothing else in this class calls the in-app purchases listener.
        if (inAppPurchasesListener != null) {
            inAppPurchasesListener.hasPurchases(success);
        }
    }

    public void setInAppPurchasesListener(InAppPurchasesListener inAppPurchasesListener) {
        this.inAppPurchasesListener = inAppPurchasesListener;
    }

    public void billingProducts(AppCompatActivity activity, PaymentModel paymentItem, PaymentListener listener) {
        // Records the listener first, so the purchase flow started by the overload reports success
        // to it.
        this.listener = listener;
        billingProducts(activity, paymentItem);
    }

    public void billingProducts(AppCompatActivity activity, PaymentModel paymentItem) {
        System.out.println("billingProducts_____billingProducts" + isBilling);
        // Returns silently if setup has not succeeded, the item is null, or its type is empty. The
        // type "sub" maps to SUBS, and any other non-empty value maps to INAPP; for example,
        // "inapp" and "lifetime" both become INAPP.
        if (isBilling && paymentItem != null && !EmptyUtils.isEmpty(paymentItem.type)) {
            String prType;
            if (paymentItem.type.equals("sub")) {
                prType = BillingClient.ProductType.SUBS;
            } else {
                prType = BillingClient.ProductType.INAPP;
            }
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                    ImmutableList.of(
                                            QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId(paymentItem.id)
                                                    .setProductType(prType)
                                                    .build()))
                            .build();
            // The callback does not check billingResult. It scans the returned details for a
            // case-insensitive id match and launches the flow for the first match; if nothing
            // matches, nothing happens and no listener is called.
            billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    (billingResult, productDetailsList) -> {
                        for (ProductDetails products : productDetailsList
                        ) {
                            if (products.getProductId().equalsIgnoreCase(paymentItem.id)) {
                                ImmutableList productDetailsParamsList;
                                // prType holds one of the two constants assigned above, so this
                                // follows the branch chosen from paymentItem.type.
                                if (prType == BillingClient.ProductType.SUBS) {
                                    productDetailsParamsList =
                                            ImmutableList.of(
                                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                                            .setProductDetails(products)
                                                            // Subscriptions need the offer token of the first offer.
                                                            .setOfferToken(products.getSubscriptionOfferDetails().get(0).getOfferToken())
                                                            .build()
                                            );
                                } else {
                                    productDetailsParamsList =
                                            ImmutableList.of(
                                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                                            .setProductDetails(products)
                                                            .build()
                                            );
                                }

                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build();
                                // The outcome of the flow is not returned here; it arrives later
                                // through purchasesUpdatedListener and then handlePurchase.
                                billingClient.launchBillingFlow(activity, billingFlowParams);
                                break;
                            }
                        }

                    }
            );
        }
    }

    /**
     * Builds one SUBS entry per requested id. The query runs only when the client is ready;
     * otherwise the listener is never called.
     */
    public void queryListSubProduct(List<String> listText, QueryAllProductSubListener queryAllProductSubListener) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String text : listText) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(text)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                products)
                        .build();
        if (billingClient != null && billingClient.isReady()) {
            billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    (billingResult, productDetailsList) -> {
                        // An empty or null result means the listener is not called at all.
                        // Otherwise the returned list follows the order of listText, not the
                        // library's order, and skips ids the library did not return.
                        if (EmptyUtils.isNotEmpty(productDetailsList)) {
                            List<Product> productList = new ArrayList<>();
                            for (String subStr : listText) {
                                for (ProductDetails sub : productDetailsList) {
                                    if (sub.getProductId().equals(subStr)) {
                                        Product product = new Product();
                                        product.productType = sub.getProductType();
                                        product.productId = sub.getProductId();
                                        try {
                                            // Pricing comes from the first phase of the first
                                            // offer, falling back to the second phase when the
                                            // first formatted price is empty or has no digits.
                                            // Example: phases ["Free" for P1W, "$4.99" monthly]
                                            // give price "$4.99". Because the first phase costs
                                            // zero micros, billingPeriod is set to "P1W" and
                                            // isTreeTrial is set to true.
                                            List<ProductDetails.SubscriptionOfferDetails> offerDetails = sub.getSubscriptionOfferDetails();
                                            if (!EmptyUtils.isEmpty(offerDetails)) {
                                                List<ProductDetails.PricingPhase> priceList = offerDetails.get(0).getPricingPhases().getPricingPhaseList();
                                                if (!EmptyUtils.isEmpty(priceList)) {
                                                    product.price = priceList.get(0).getFormattedPrice();
                                                    if ((EmptyUtils.isEmpty(product.price)
                                                            || !isHasNumber(product.price))
                                                            && EmptyUtils.isNotEmpty(priceList)
                                                            && priceList.size() > 1) {
                                                        product.price = priceList.get(1).getFormattedPrice();
                                                    }
                                                    if (priceList.get(0).getPriceAmountMicros() == 0) {
                                                        product.billingPeriod = priceList.get(0).getBillingPeriod();
                                                        product.isTreeTrial = true;
                                                    }
                                                    // The currency code always comes from the first
                                                    // phase, even when the displayed price came from the
                                                    // second.
                                                    product.priceCurrencyCode = priceList.get(0).getPriceCurrencyCode();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        productList.add(product);
                                        break;
                                    }
                                }
                            }
                            if (queryAllProductSubListener != null) {
                                queryAllProductSubListener.listProduct(productList);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Same lookup and ordering as queryListSubProduct, but for one-time products, with no listener
     * call when the client is not ready or the result is empty.
     */
    public void queryListInAppProduct(List<String> listText, QueryAllProductSubListener queryAllProductSubListener) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String text : listText) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(text)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                products)
                        .build();
        if (billingClient != null && billingClient.isReady()) {
            billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    (billingResult, productDetailsList) -> {
                        if (EmptyUtils.isNotEmpty(productDetailsList)) {
                            List<Product> productList = new ArrayList<>();
                            for (String subStr : listText) {
                                for (ProductDetails sub : productDetailsList) {
                                    if (sub.getProductId().equals(subStr)) {
                                        Product product = new Product();
                                        product.productType = sub.getProductType();
                                        product.productId = sub.getProductId();
                                        // One-time products take their price from the one-time
                                        // offer details; unlike the subscription path, this read
                                        // is not wrapped in a try block.
                                        product.price = sub.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                        productList.add(product);
                                        break;
                                    }
                                }
                            }
                            if (queryAllProductSubListener != null) {
                                queryAllProductSubListener.listProduct(productList);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Looks up a single subscription id and, as long as the query completes, calls the listener
     * exactly once: with the built product, or with null when the client is not ready or nothing
     * is returned.
     */
    public void findItemBuyId(@NotNull String idItem, QueryProductDetailsListener productDetailsListener) {
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(idItem)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build())).build();
        if (billingClient != null && billingClient.isReady()) {
            billingClient.queryProductDetailsAsync(params, (billingResult, list) -> {
                if (EmptyUtils.isNotEmpty(list)) {
                    // Takes the first returned entry without comparing its id, since only one id
                    // was requested.
                    ProductDetails sub = list.get(0);
                    Product product = new Product();
                    product.productType = sub.getProductType();
                    product.productId = sub.getProductId();
                    try {
                        List<ProductDetails.SubscriptionOfferDetails> offerDetails = sub.getSubscriptionOfferDetails();
                        if (!EmptyUtils.isEmpty(offerDetails)) {
                            List<ProductDetails.PricingPhase> priceList = offerDetails.get(0).getPricingPhases().getPricingPhaseList();
                            if (!EmptyUtils.isEmpty(priceList)) {
                                product.price = priceList.get(0).getFormattedPrice();
                                // Applies the same fallback as queryListSubProduct: the second
                                // phase's price replaces a first price that is empty or has no
                                // digits.
                                if ((EmptyUtils.isEmpty(product.price) || !isHasNumber(product.price)) && EmptyUtils.isNotEmpty(priceList) && priceList.size() > 1) {
                                    product.price = priceList.get(1).getFormattedPrice();
                                }
                                // A zero-cost first phase marks a free trial and records its
                                // billing period.
                                if (priceList.get(0).getPriceAmountMicros() == 0) {
                                    product.billingPeriod = priceList.get(0).getBillingPeriod();
                                    product.isTreeTrial = true;
                                }
                                product.priceCurrencyCode = priceList.get(0).getPriceCurrencyCode();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    productDetailsListener.onItem(product);
                } else {
                    productDetailsListener.onItem(null);
                }
            });
        } else {
            productDetailsListener.onItem(null);
        }
    }

    // Returns true if the string contains at least one digit.
    private boolean isHasNumber(String str) {
        if (EmptyUtils.isEmpty(str)) {
            return false;
        }
        char[] data = str.toCharArray();
        for (char ch : data) {
            if (Character.isDigit(ch)) {
                return true;
            }
        }
        return false;
    }

    private void handlePurchase(Purchase purchase) {
        // Only purchases in the PURCHASED state are acknowledged; updates in any other state are
        // ignored here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            // gotoRemoveAds runs only after the acknowledgement succeeds, so a failed
            // acknowledgement stores nothing and notifies no one.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    gotoRemoveAds();
                }
            });
        }
    }

    private void gotoRemoveAds() {
        // The flag is stored before the broadcast and the callback, so any receiver that reads
        // storage in response already sees "PURCHASED".
        StorageManage.getInstance().setRemoveAds("PURCHASED");
        updateUIHideAds();
        if (listener != null) {
            listener.success();
        }
    }
}
