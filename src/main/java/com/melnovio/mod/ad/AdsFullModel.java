/*
 * Mutable holder for one interstitial slot shared by the three ad managers: the ad unit key, one
 * ad field per SDK type and a loading flag. Each constructor sets the key and at most one ad
 * field, leaving the others null until a manager fills them after loading.
 */
package com.melnovio.mod.ad;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdsFullModel {
    public String keyInter;
    public InterstitialAd interstitialAd;
    public AdManagerInterstitialAd adManagerInterstitialAd;
    /**
     * Set by ApplovinMaxManage while a load is in flight and reset when the loader answers, so
     * overlapping loads of the same model are skipped.
     */
    public boolean isLoadAds;
    public MaxInterstitialAd maxInterstitialAd;

    public AdsFullModel(MaxInterstitialAd maxInterstitialAd) {
        this.maxInterstitialAd = maxInterstitialAd;
    }

    public AdsFullModel() {

    }

    public AdsFullModel(String keyInter, AdManagerInterstitialAd adManagerInterstitialAd) {
        this.adManagerInterstitialAd = adManagerInterstitialAd;
        this.keyInter = keyInter;
    }

    public AdsFullModel(String keyInter, InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        this.keyInter = keyInter;
    }

    public AdsFullModel(String keyInter, MaxInterstitialAd interstitialAd) {
        this.maxInterstitialAd = interstitialAd;
        this.keyInter = keyInter;
    }
}
