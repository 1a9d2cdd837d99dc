/*
 * Checks that values written through StorageManage come back after StorageLocal is built again on
 * the test application, which the test treats as a restart of the store. The one test stores the
 * ads config, sets the remove-ads flag to "PURCHASED", saves two payment plans and one product,
 * restarts, then reads all of it back through the same StorageManage instance. It checks ad
 * settings, the flag, the plan filtering, the price merge and the element class of the product
 * list.
 */
package com.melnovio.mod.data.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melnovio.mod.ModTestSupport;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.model.PaymentModel;
import com.melnovio.mod.data.model.Product;
import com.melnovio.mod.data.storage.data.StorageLocal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Job 10: StorageLocal / StorageManage keep the ads config, the remove-ads flag and lists across a restart of the store. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Before
    public void setUp() {
        ModTestSupport.reset();
    }

    private static void restartStore() {
        StorageLocal.init(RuntimeEnvironment.getApplication()).build();
    }

    /**
     * Builds a subscription plan; status decides whether getPaymentList returns it, as the plan
     * count asserted below shows.
     */
    private static PaymentModel plan(String id, boolean status) {
        PaymentModel model = new PaymentModel();
        model.id = id;
        model.status = status;
        model.type = "sub";
        return model;
    }

    @Test
    public void configFlagAndLists_surviveRestartOfTheStore_withTheirTypes() {
        StorageManage storage = StorageManage.getInstance();
        ModTestSupport.storeConfig();
        storage.setRemoveAds("PURCHASED");
        // Runs work posted by setRemoveAds, so the flag is written before the restart.
        ModTestSupport.idle(0);
        storage.setPaymentList(Arrays.asList(plan("vip_month", true), plan("vip_old", false)));
        Product product = new Product();
        // Padded and upper-case on purpose: the assertion below expects this id to match plan
        // vip_month anyway.
        product.productId = " VIP_MONTH ";
        product.price = "$1.99";
        storage.saveListProduct(Collections.singletonList(product));

        restartStore();

        DataAdsRemote ads = storage.getAds();
        assertEquals("admob", ads.getAdsNetwork());
        assertEquals("admob-popup-placeholder", ads.getKeyPopup(false, "admob"));
        assertEquals(30, ads.getTimeOffsetAds());
        assertTrue(storage.isRemoveAds());
        List<PaymentModel> plans = storage.getPaymentList();
        assertEquals("only plans whose status is on", 1, plans.size());
        assertEquals("vip_month", plans.get(0).id);
        assertEquals("the stored product's price is merged in, ids matched loosely", "$1.99", plans.get(0).price);
        // getClass equality fails for any other class, such as a map, so this proves the list is
        // read back with its element type.
        assertEquals(Product.class, storage.getListProduct().get(0).getClass());
    }
}
