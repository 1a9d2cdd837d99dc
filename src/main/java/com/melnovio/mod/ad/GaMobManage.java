/*
 * Loads Google Ad Manager interstitials whose unit keys come from the remote ad config for the
 * "richadx" network, then shows them on the top activity. A singleton shares the last
 * AdsWorkingListener and an on-screen flag between loadPopupAds and showAdsPopup. Load results are
 * written into the caller's AdsFullModel.adManagerInterstitialAd and reported as onLoaded(model,
 * success). Show callbacks keep adsShowed current, and checkAdsPopupLoaded reads it to refuse an
 * ad while another is displayed.
 */
package com.melnovio.mod.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.melnovio.mod.WorkingApp;
import com.melnovio.mod.base.WorkingManager;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.listener.AdsWorkingListener;
import com.melnovio.mod.listener.DisplayAdsListener;
import com.melnovio.mod.utils.EmptyUtils;

import org.jetbrains.annotations.NotNull;

public class GaMobManage {
    /**
     * Double-checked lazily in getInstance and reset by onDestroy.
     */
    private static volatile GaMobManage manage;
    private final Context context;
    /**
     * Source of every key here; null after onDestroy, which makes the key getters return an empty
     * string.
     */
    private DataAdsRemote dataAdsRemote;
    private boolean adsShowed;
    /**
     * Overwritten by each loadPopupAds call and read at callback time, so only the latest caller
     * receives results and dismissals.
     */
    private AdsWorkingListener adsWorkingListener;

    public GaMobManage() {
        this.context = WorkingApp.getInstance().getApplicationContext();
        this.dataAdsRemote = StorageManage.getInstance().getAds();
    }

    public static GaMobManage getInstance() {
        if (manage == null) {
            synchronized (GaMobManage.class) {
                if (manage == null) {
                    manage = new GaMobManage();
                }
            }
        }
        return manage;
    }



    /**
     * True only for an existing ad while no interstitial is on screen.
     */
    public boolean checkAdsPopupLoaded(AdManagerInterstitialAd ad) {
        return ad != null && !adsShowed;
    }

    public boolean checkShowAdsInScreen() {
        return adsShowed;
    }



    /**
     * Looked up by the fixed network name "richadx"; returns an empty string when no config is
     * loaded.
     */
    public String getKeyBanner() {
        if(dataAdsRemote==null){
            return "";
        }
        return dataAdsRemote.getKeyBanner("richadx");
    }

    public String getKeyNative() {
        if(dataAdsRemote==null){
            return "";
        }
        return dataAdsRemote.getKeyNative("richadx");
    }




    /**
     * The listener is stored before the config check, so a missing config or empty network reports
     * onLoaded(model, false) at once, with no request.
     */
    public void loadPopupAds(AdsWorkingListener adsWorkingListener, AdsFullModel adsFullModel) {
        this.adsWorkingListener = adsWorkingListener;
        if (dataAdsRemote == null || EmptyUtils.isEmpty(dataAdsRemote.getAdsNetwork())) {
            if (getAdsWorkingListener() != null) {
                getAdsWorkingListener().onLoaded(adsFullModel,false);
            }
            return;
        }
        // Non-splash popup key for the "richadx" network, sent with a plain request that carries
        // no mediation extras.
        String keyPopup = dataAdsRemote.getKeyPopup(false,"richadx");
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(context, keyPopup,adRequest, new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Nulled on failure so the model never keeps an ad from an earlier
                        // successful load.
                        adsFullModel.adManagerInterstitialAd=null;
                        if (getAdsWorkingListener() != null) {
                            getAdsWorkingListener().onLoaded(adsFullModel,false);
                        }

                    }

                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
                        adsFullModel.adManagerInterstitialAd=ad;
                        if (getAdsWorkingListener() != null) {
                            getAdsWorkingListener().onLoaded(adsFullModel,true);
                        }
                    }
                });


    }

    private AdsWorkingListener getAdsWorkingListener() {
        return adsWorkingListener;
    }

    /**
     * A load still in flight calls back into this detached instance, whose listener is now null,
     * so its result is dropped.
     */
    public void onDestroy() {
        manage = null;
        dataAdsRemote = null;
        adsWorkingListener = null;
    }

    public void showAdsPopup(AdManagerInterstitialAd ad, DisplayAdsListener displayListener) {
        // Needs both an ad and a top activity; otherwise onNext lets the caller continue without
        // an ad.
        if (ad != null && WorkingManager.getTopActivity() != null) {
            ad.show(WorkingManager.getTopActivity());
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (displayListener != null) {
                        displayListener.onClick();
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // The flag is cleared before either listener runs; the working listener hears
                    // before the display listener in both the dismiss and the failure path.
                    adsShowed = false;
                    System.out.println("AdsWorkingListener_listener------------>>>>"+getAdsWorkingListener());
                    if (getAdsWorkingListener() != null) {

                        getAdsWorkingListener().onAdDismissed();

                    }

                    if (displayListener != null) {
                        displayListener.onDismiss();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull @NotNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    System.out.println("AdsWorkingListener_listener------------"+getAdsWorkingListener());
                    if (getAdsWorkingListener() != null) {

                        getAdsWorkingListener().onAdDismissed();
                    }
                    if (displayListener != null) {
                        displayListener.onDismiss();
                    }
                    // On failure the flag is cleared only after both listeners have been notified.
                    adsShowed = false;
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    adsShowed = true;

                }
            });
        } else {

            if (displayListener != null) {
                displayListener.onNext();
            }
        }
    }


}
