/*
 * Callback that receives a loaded banner view, or null when loading fails.
 */
package com.melnovio.mod.applovin;

import com.applovin.mediation.ads.MaxAdView;

public interface BannerAppLovinListener {
    void onLoaded(MaxAdView adView);
}
