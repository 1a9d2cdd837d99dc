/*
 * Interstitial callbacks, plus delivery of the loaded ad ready to show.
 */
package com.melnovio.mod.applovin;

import com.applovin.mediation.ads.MaxInterstitialAd;

public interface InterstitialAppLovinListener extends AppLovinListener {
    void onLoaded(MaxInterstitialAd interstitialAd);
}
