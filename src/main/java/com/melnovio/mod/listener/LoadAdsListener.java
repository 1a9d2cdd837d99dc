/*
 * Receives the full-screen ad model once it has been loaded.
 */
package com.melnovio.mod.listener;

import com.melnovio.mod.ad.AdsFullModel;

public interface LoadAdsListener {
    void onAdsModelLoaded(AdsFullModel adsFullModel);
}
