/*
 * Exercises PaymentController against the BillingClient used in these tests, whose answers are
 * posted to the main looper, so each step is followed by idle(0). setUp clears state, stores the
 * default config, puts a JSON plan list under the remote-config key iap_list_vip_pro, builds a
 * host activity, and records in events each local broadcast sent with the PaymentController class
 * name as action. connect() calls onCreate and idles so billing setup and the purchase query
 * complete. The tests cover a user who owns nothing (a stale remove-ads flag is cleared and an
 * attempted buy changes nothing), a completed buy (flag set, callback run, broadcast sent), and a
 * purchase found on connect.
 */
package com.melnovio.mod.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melnovio.mod.ModTestSupport;
import com.melnovio.mod.data.model.PaymentModel;
import com.melnovio.mod.data.storage.StorageManage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job 8: PaymentController connects to billing, restores purchases, lists the plans, and buys (or not). */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * vip_month is on, priced 10 and discounted to 6, which is 40% off, the "Save 40%" expected
     * below; vip_old has status false and must be left out of getPaymentList.
     */
    private static final String PLANS = "[{\"id\":\"vip_month\",\"original_price\":\"10\",\"discount_price\":\"6\",\"status\":true,"
            + "\"type\":\"sub\",\"time\":\"month\"},{\"id\":\"vip_old\",\"status\":false,\"type\":\"sub\"}]";

    /**
     * Filled by the broadcast receiver and by the success callbacks; JUnit makes a new test
     * instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private ModTestSupport.HostActivity activity;

    @Before
    public void setUp() {
        ModTestSupport.reset();
        ModTestSupport.storeConfig();
        // The plan list goes in as a remote-config default; the plan assertions in the tests
        // depend on it.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("iap_list_vip_pro", PLANS));
        activity = Robolectric.buildActivity(ModTestSupport.HostActivity.class).setup().get();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add("hide ads broadcast");
            }
        }, new IntentFilter(PaymentController.class.getName()));
    }

    @After
    public void tearDown() {
        // BillingClient's test switches are static, so without this reset a purchase made in one
        // test would be seen by the next.
        BillingClient.setTestPurchaseMade(false);
        BillingClient.setTestProduct(null, null, null);
    }

    private static PaymentController connect() {
        PaymentController payment = PaymentController.getInstance();
        payment.onCreate();
        ModTestSupport.idle(0);
        return payment;
    }

    @Test
    public void connect_restoresNoPurchase_keepsAds_listsPlans_andAnUnboughtPurchaseChangesNothing() {
        // A flag left from before connect; the restore on connect is expected to clear it because
        // no purchase is owned.
        StorageManage.getInstance().setRemoveAds("PURCHASED");
        ModTestSupport.idle(0);
        PaymentController payment = connect();
        assertTrue(payment.isBilling);
        assertFalse("no purchase owned: the stale flag is cleared, ads stay on", StorageManage.getInstance().isRemoveAds());

        List<PaymentModel> plans = StorageManage.getInstance().getPaymentList();
        assertEquals(1, plans.size());
        PaymentModel plan = plans.get(0);
        assertEquals("vip_month", plan.id);
        assertEquals("Save 40%", plan.statusDiscount());

        // The product now exists but testPurchaseMade is still false, so the launched purchase
        // ends USER_CANCELED.
        BillingClient.setTestProduct("vip_month", BillingClient.ProductType.SUBS, "$1.99");
        payment.billingProducts(activity, plan, () -> events.add("success"));
        ModTestSupport.idle(0);
        assertFalse(StorageManage.getInstance().isRemoveAds());
        // Neither the success callback nor the hide-ads broadcast ran.
        assertTrue(events.isEmpty());
    }

    @Test
    public void purchaseMade_removesAds_tellsTheCaller_andHidesTheAdViews() {
        PaymentController payment = connect();
        PaymentModel plan = StorageManage.getInstance().getPaymentList().get(0);
        BillingClient.setTestProduct("vip_month", BillingClient.ProductType.SUBS, "$1.99");
        // Switched on after connect, so the purchase query on connect already ran without it and
        // only the buy can set the flag.
        BillingClient.setTestPurchaseMade(true);

        payment.billingProducts(activity, plan, () -> events.add("success"));
        ModTestSupport.idle(0);
        assertTrue(StorageManage.getInstance().isRemoveAds());
        // Sorting makes the check ignore the order in which the broadcast and the callback
        // arrived.
        Collections.sort(events);
        assertEquals(List.of("hide ads broadcast", "success"), events);
    }

    @Test
    public void ownedPurchase_isRestoredOnConnect() {
        // Set before connect, so the purchase query started by onCreate finds an owned purchase.
        BillingClient.setTestPurchaseMade(true);
        boolean[] told = new boolean[1];
        // A one-element array lets the lambda record the value the listener receives.
        PaymentController.getInstance().setInAppPurchasesListener(hasPurchases -> told[0] = hasPurchases);
        connect();
        assertTrue(StorageManage.getInstance().isRemoveAds());
        assertTrue(told[0]);
    }
}
