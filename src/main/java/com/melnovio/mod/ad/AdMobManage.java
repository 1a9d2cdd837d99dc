/*
 * Loads AdMob interstitials through a mediation-aware request and shows them on the current top
 * activity. A singleton reached through getInstance() shares one listener field and one on-screen
 * flag across every load and show. loadPopupAds stores the caller's AdsWorkingListener and writes
 * the loaded ad into the given AdsFullModel. showAdsPopup later shows that ad and reports clicks
 * and dismissals to a DisplayAdsListener, plus dismissals to whichever working listener was stored
 * last. adsShowed is set while an ad is on screen, and checkAdsPopupLoaded uses it to refuse a
 * second ad.
 */
package com.melnovio.mod.ad;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.applovin.mediation.ApplovinAdapter;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.melnovio.mod.R;
import com.melnovio.mod.WorkingApp;
import com.melnovio.mod.base.WorkingManager;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.listener.AdsWorkingListener;
import com.melnovio.mod.listener.DisplayAdsListener;
import com.melnovio.mod.utils.EmptyUtils;
import com.melnovio.mod.utils.ToastUtils;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleInterstitialAdapter;

import org.jetbrains.annotations.NotNull;

public class AdMobManage {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance;
     * onDestroy resets it so the next call builds a new one.
     */
    private static volatile AdMobManage manage;
    private final Context context;
    /**
     * Read once at construction; loadPopupAds only checks that it exists and that its ad network
     * is non-empty, and it becomes null after onDestroy.
     */
    private DataAdsRemote dataAdsRemote;
    /**
     * True from onAdShowedFullScreenContent until the ad is dismissed or fails to show.
     */
    private boolean adsShowed;
    /**
     * Only the most recent loadPopupAds caller is kept; callbacks read it when they fire, so a
     * newer load redirects the callbacks of an earlier one.
     */
    private AdsWorkingListener adsWorkingListener;

    public AdMobManage() {
        // The application context is kept rather than an activity, so the long-lived singleton
        // holds no activity.
        this.context = WorkingApp.getInstance().getApplicationContext();
        this.dataAdsRemote = StorageManage.getInstance().getAds();
    }

    public static AdMobManage getInstance() {
        if (manage == null) {
            synchronized (AdMobManage.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (manage == null) {
                    manage = new AdMobManage();
                }
            }
        }
        return manage;
    }



    /**
     * True only when an ad object exists and no interstitial is currently on screen.
     */
    public boolean checkAdsPopupLoaded(InterstitialAd ad) {
        return ad != null && !adsShowed;
    }

    public boolean checkShowAdsInScreen() {
        return adsShowed;
    }



    /**
     * Builds a new request on each call, attaching an empty extras bundle for each mediation
     * adapter class.
     */
    public AdRequest getAdsRequest() {
        return new AdRequest.Builder()
                //Pangle
                .addNetworkExtrasBundle(PangleMediationAdapter.class, new Bundle())
                //vungle
                .addNetworkExtrasBundle(VungleAdapter.class, new Bundle())
                .addNetworkExtrasBundle(VungleInterstitialAdapter.class, new Bundle())
                //applovin
                .addNetworkExtrasBundle(ApplovinAdapter.class, new Bundle())
                //Facebook
                .addNetworkExtrasBundle(FacebookMediationAdapter.class, new Bundle())

                .build();
    }

    public String getKeyBanner() {
        return context.getString(R.string.key_banner);
    }

    public String getKeyNative() {
        return context.getString(R.string.key_native);
    }


    /**
     * The splash flag picks the splash key and also shows a debug toast; otherwise the regular
     * open-app key is returned.
     */
    public String getKeyOpenAppBeta(boolean isSplash) {
        if (isSplash) {
            ToastUtils.showDebug("Load key splash");
            return context.getString(R.string.key_open_splash);
        } else {
            return context.getString(R.string.key_open);
        }
    }

    public String getKeyPopup(boolean isSplash) {
        if (isSplash) {
            ToastUtils.showDebug("Load key splash");
            return context.getString(R.string.key_popup_splash);
        }
        return context.getString(R.string.key_popup);
    }

    /**
     * The listener is stored before the config check, so even the early exit reports through it,
     * synchronously and without any network request.
     */
    public void loadPopupAds(AdsWorkingListener adsWorkingListener, AdsFullModel adsFullModel) {
        this.adsWorkingListener = adsWorkingListener;
        if (dataAdsRemote == null || EmptyUtils.isEmpty(dataAdsRemote.getAdsNetwork())) {
            if (getAdsWorkingListener() != null) {
                getAdsWorkingListener().onLoaded(adsFullModel,false);
            }
            return;
        }
                // Always the non-splash popup key, whatever screen requests the load.
                String keyPopup = getKeyPopup(false);
                InterstitialAd.load(context, keyPopup, getAdsRequest(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Cleared on failure so a previously loaded ad in this model is not shown
                        // again as if it were fresh.
                        adsFullModel.interstitialAd=null;
                        if (getAdsWorkingListener() != null) {
                            getAdsWorkingListener().onLoaded(adsFullModel,false);
                        }

                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The model is filled before onLoaded(model, true), so the listener can
                        // read the ad from it straight away.
                        adsFullModel.interstitialAd=ad;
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
     * A load still in flight keeps a reference to this old instance, whose listener is now null,
     * so its result is dropped.
     */
    public void onDestroy() {
        manage = null;
        dataAdsRemote = null;
        adsWorkingListener = null;
    }

    public void showAdsPopup(InterstitialAd ad, DisplayAdsListener displayListener) {
        // Both an ad and a top activity are required; missing either sends onNext so the caller
        // carries on without an ad.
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
                    // Cleared first so checkAdsPopupLoaded accepts the next ad even if a listener
                    // below throws.
                    adsShowed = false;


                    // On a normal dismiss the display listener hears first and the working
                    // listener second; the failure path below uses the opposite order.
                    if (displayListener != null) {
                        displayListener.onDismiss();
                    }
                    System.out.println("AdsWorkingListener_listener------------>>>>"+getAdsWorkingListener());
                    if (getAdsWorkingListener() != null) {

                        getAdsWorkingListener().onAdDismissed();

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
                    // Cleared last in this path, after both listeners have been told.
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
