/*
 * Callback that receives the filled native ad view, or null on failure.
 */
package com.melnovio.mod.applovin;

import com.applovin.mediation.nativeAds.MaxNativeAdView;

public interface NativeAppLovinListener {
    void onLoaded(MaxNativeAdView maxNativeAdView);
}
