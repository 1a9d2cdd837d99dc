/*
 * Loads AppLovin MAX interstitials through InterstitialApplovinManage, using the key held in each
 * AdsFullModel, and shows them with a MaxAdListener. loadPopupAds skips a null model, a model
 * already loading or one that already holds an ad. Otherwise it marks the model as loading and
 * reports the result as onLoaded(boolean) followed by onAdsModel(model). The loader's show and
 * dismiss callbacks keep adsShowed up to date. showInter checks readiness, opens an
 * auto-dismissing dialog, then calls showAdsPopup; onDestroy also tears down the rewarded-ad
 * manager.
 */
package com.melnovio.mod.ad;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.melnovio.mod.R;
import com.melnovio.mod.WorkingApp;
import com.melnovio.mod.applovin.InterstitialAppLovinListener;
import com.melnovio.mod.applovin.InterstitialApplovinManage;
import com.melnovio.mod.applovin.MaxRewardedApplovinManage;
import com.melnovio.mod.base.WorkingManager;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.features.dialog.DialogManager;
import com.melnovio.mod.listener.AdsWorkingListener;
import com.melnovio.mod.listener.DisplayAdsListener;
import com.melnovio.mod.utils.EmptyUtils;
import com.melnovio.mod.utils.ToastUtils;

public class ApplovinMaxManage {
    private static volatile ApplovinMaxManage manage;
    private final Context context;
    private DataAdsRemote dataAdsRemote;
    /**
     * Updated only by the loader's callbacks in loadPopupAds, not by the listener attached in
     * showAdsPopup.
     */
    private boolean adsShowed;
    private AdsWorkingListener adsWorkingListener;

    public ApplovinMaxManage() {
        this.context = WorkingApp.getInstance().getApplicationContext();
        this.dataAdsRemote = StorageManage.getInstance().getAds();
    }

    public static ApplovinMaxManage getInstance() {
        if (manage == null) {
            synchronized (ApplovinMaxManage.class) {
                // Creates the instance when the field was seen as null; onDestroy nulls the field,
                // so the next call builds a fresh one that rereads the stored config.
                manage = new ApplovinMaxManage();
            }
        }
        return manage;
    }


    /**
     * True only for a non-null ad whose isReady() is true; unlike the AdMob check, adsShowed plays
     * no part.
     */
    public boolean checkAdsPopupLoaded(MaxInterstitialAd ad) {
        if(ad==null){
            return false;
        }
        return ad.isReady();
    }

    public boolean checkShowAdsInScreen() {
        return adsShowed;
    }


    public String getKeyBanner() {
        return context.getString(R.string.key_banner);
    }

    public String getKeyNative() {
        return context.getString(R.string.key_native);
    }


    public String getKeyOpenAppBeta(boolean isSplash) {
        if (isSplash) {
            ToastUtils.showDebug("Load key splash");
            return context.getString(R.string.key_open_splash);
        } else {
            return context.getString(R.string.key_open);
        }
    }

    /**
     * The splash flag only triggers a debug toast, and the same fixed string is returned either
     * way; loadPopupAds loads with the model's keyInter instead.
     */
    public String getKeyPopup(boolean isSplash) {
        if (isSplash) {
            ToastUtils.showDebug("Load key splash");
        }
        return "YOUR_APPLOVIN_AD_UNIT_ID";
    }

    public void loadPopupAds(AdsWorkingListener adsWorkingListener, AdsFullModel adsFullModel) {
        // These early returns happen before the listener is stored, so a skipped call leaves the
        // previous listener in place and sends no callback.
        if(adsFullModel==null||adsFullModel.isLoadAds){
            System.out.println("ApplovinMaxManageRun  Loading");
            return;
        }
        if(adsFullModel.maxInterstitialAd!=null){
            System.out.println("ApplovinMaxManageExits Ads");
            return;
        }
        this.adsWorkingListener = adsWorkingListener;
        // With no config or an empty network, onLoaded(true) is sent without a request and without
        // onAdsModel.
        if (dataAdsRemote == null || EmptyUtils.isEmpty(dataAdsRemote.getAdsNetwork())) {
            if (getAdsWorkingListener() != null) {
                getAdsWorkingListener().onLoaded(true);
            }
            return;
        }
        System.out.println("ApplovinMaxManageLoading"+adsFullModel.keyInter);
        AppCompatActivity activity = WorkingManager.getTopActivity();
        // A missing or finishing activity aborts the load and sends no callback. Otherwise the
        // model is marked as loading until the loader answers.
        if (activity == null || activity.isFinishing())
            return;
        adsFullModel.isLoadAds=true;

        InterstitialApplovinManage.getInstance().loadInterstitial(activity,adsFullModel.keyInter, new InterstitialAppLovinListener() {
            @Override
            public void onAdDismissedFullScreenContent() {
                adsShowed = false;
                if (getAdsWorkingListener() != null) {

                    getAdsWorkingListener().onAdDismissed();

                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                adsShowed = true;
            }

            @Override
            public void onAdsFailed() {
                // The loading flag is cleared even with no listener, but the ad is nulled and
                // onAdsModel is sent only when a listener exists.
                adsFullModel.isLoadAds=false;
                if (getAdsWorkingListener() != null) {
                    getAdsWorkingListener().onLoaded(false);
                    adsFullModel.maxInterstitialAd=null;
                    getAdsWorkingListener().onAdsModel(adsFullModel);
                }
            }

            @Override
            public void onLoaded(MaxInterstitialAd maxInterstitialAd) {
                if (getAdsWorkingListener() != null) {
                    adsFullModel.maxInterstitialAd=maxInterstitialAd;
                    getAdsWorkingListener().onLoaded(true);
                    getAdsWorkingListener().onAdsModel(adsFullModel);
                }
                adsFullModel.isLoadAds=false;
            }
        });

    }

    private AdsWorkingListener getAdsWorkingListener() {
        return adsWorkingListener;
    }

    public void onDestroy() {
        // Also destroys the rewarded-ad manager, so one call resets both AppLovin singletons.
        MaxRewardedApplovinManage.getInstance().onDestroy();
        manage = null;
        dataAdsRemote = null;
        adsWorkingListener = null;
    }

    public void showAdsPopup(MaxInterstitialAd ad, DisplayAdsListener displayListener) {

        // A non-ready or null ad sends onNext instead of showing.
        if (checkAdsPopupLoaded(ad)) {
            ad.showAd();
            // Hidden and display-failed both map to onDismiss, so callers see one outcome however
            // the ad leaves the screen.
            ad.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(@NonNull MaxAd ad) {
                }

                @Override
                public void onAdDisplayed(@NonNull MaxAd ad) {

                }

                @Override
                public void onAdHidden(@NonNull MaxAd ad) {
                    if (displayListener != null) {
                        displayListener.onDismiss();
                    }
                }

                @Override
                public void onAdClicked(@NonNull MaxAd ad) {
                    if (displayListener != null) {
                        displayListener.onClick();
                    }
                }

                @Override
                public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                }

                @Override
                public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                    if (displayListener != null) {
                        displayListener.onDismiss();
                    }
                }
            });

        } else {

            if (displayListener != null) {
                displayListener.onNext();
            }

        }
    }
    /**
     * Goes through getInstance() rather than this instance. Readiness is checked only before the
     * dialog opens, and the show runs in the dialog's callback. displayListener must be non-null
     * here, because onNext is called on it directly.
     */
    public void showInter(AdsFullModel adsFullModel, DisplayAdsListener displayListener) {
        System.out.println("AdsFullModel"+adsFullModel);
        if (adsFullModel != null ) {
            System.out.println("AdsFullModel"+adsFullModel.maxInterstitialAd);
            if (ApplovinMaxManage.getInstance().checkAdsPopupLoaded(adsFullModel.maxInterstitialAd)) {
                DialogManager.showDialogAutoDismiss(WorkingManager.getTopActivity(), () -> {
                    ApplovinMaxManage.getInstance().showAdsPopup(adsFullModel.maxInterstitialAd, displayListener);
                });
            }else {
                displayListener.onNext();

            }
        } else {
            displayListener.onNext();
        }
    }
}
