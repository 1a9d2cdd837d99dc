/*
 * Wraps StorageLocal's key-value store with typed accessors for the ad configuration, the product
 * list, the remove-ads flag and payment packages, each kept under a class name or a fixed key.
 * getPaymentList joins two lists: it keeps packages whose status is set and copies price, billing
 * period and trial flag from the product with a matching id. setRemoveAds also pushes the flag to
 * PaymentController on the main thread. Several accessors log and swallow exceptions, returning an
 * empty list where a list is read.
 */
package com.melnovio.mod.data.storage;

import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.model.PaymentModel;
import com.melnovio.mod.data.model.Product;
import com.melnovio.mod.data.storage.data.StorageLocal;
import com.melnovio.mod.payment.PaymentController;
import com.melnovio.mod.utils.EmptyUtils;
import com.melnovio.mod.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StorageManage {
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance, and the
     * second check under the lock stops two threads from each creating one.
     */
    private static volatile StorageManage storageInstance;

    private static final String KEY_REMOVE_ADS = "key_remove_ads";


    public static StorageManage getInstance() {
        if (storageInstance == null) {
            synchronized (StorageManage.class) {
                if (storageInstance == null) {
                    storageInstance = new StorageManage();
                }
            }
        }
        return storageInstance;
    }

    public DataAdsRemote getAds() {
        // The class's full name is the storage key, so renaming or moving DataAdsRemote changes
        // the key and data saved under the old name is no longer found.
        return StorageLocal.get(DataAdsRemote.class.getName());
    }


    public void setDataAdsRemote(DataAdsRemote dataAdsRemote) {
        try {
            StorageLocal.put(DataAdsRemote.class.getName(), dataAdsRemote);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveListProduct(@NotNull List<? extends Product> products) {
        try {
            StorageLocal.put(Product.class.getName(), products);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Product> getListProduct() {
        try {
            // The empty list is returned only when this call throws; any other result of the read
            // passes through unchanged.
            return StorageLocal.get(Product.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public boolean isRemoveAds() {
        // Any non-empty stored string counts as ads removed; an absent key falls back to the empty
        // default.
        return EmptyUtils.isNotEmpty(StorageLocal.get(KEY_REMOVE_ADS, ""));
    }

    public void setRemoveAds(String value) {
        // Both steps run in one main-thread task: the controller is told first, using the same
        // emptiness test as isRemoveAds, then the value is saved.
        ThreadUtils.runOnMainThread(() -> {
            PaymentController.getInstance().setInAppPurchases(EmptyUtils.isNotEmpty(value));
            StorageLocal.put(KEY_REMOVE_ADS, value);
        });
    }

    public List<PaymentModel> getPaymentList() {
        try {
            List<PaymentModel> lists = StorageLocal.get(PaymentModel.class.getName());
            List<PaymentModel> packAvailable = new ArrayList<>();
            // A null stored list makes this loop throw, and the catch then returns an empty list.
            for (PaymentModel p : lists) {
                if (p.status) {
                    packAvailable.add(p);
                }
            }

            // Prices come from the separately saved product list; when it is empty, packages keep
            // the fields they were stored with.
            List<Product> products = getListProduct();
            if (EmptyUtils.isNotEmpty(products)) {
                for (PaymentModel packageItem : packAvailable) {
                    for (Product p : products) {
                        // Ids match after trimming and ignoring case, so " monthly_pro " matches
                        // "Monthly_Pro"; the first match wins, and a package with no match keeps
                        // its stored fields.
                        if (packageItem.id.trim().equalsIgnoreCase(p.productId.trim())) {
                            packageItem.price = p.price;
                            packageItem.billingPeriod = p.billingPeriod;
                            packageItem.isTreeTrial = p.isTreeTrial;
                            break;
                        }
                    }
                }
            }
            return packAvailable;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void setPaymentList(List<PaymentModel> lists) {
        try {
            // The full list is stored, inactive packages included; filtering by status happens on
            // read.
            StorageLocal.put(PaymentModel.class.getName(), lists);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
