/*
 * Ad event callbacks: implementers must handle click and load result, and the other hooks default
 * to no-ops.
 */
package com.melnovio.mod.listener;

import android.view.View;

import com.melnovio.mod.ad.AdsFullModel;

public interface AdsWorkingListener {
    void onClick();

    default void bindingViewAds(View viewAd) {
    }

    default void onAdsModel(AdsFullModel adsFullModel) {
    }

    default void onAdDismissed() {
    }

    void onLoaded(boolean isSucces);

    /**
     * Overload that also carries the loaded model. It does not call the one-argument onLoaded.
     */
    default void onLoaded(AdsFullModel model, boolean isSucces) {
    }
}
