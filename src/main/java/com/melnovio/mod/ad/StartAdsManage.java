/*
 * Loads one full-screen start-up ad and later shows it. The ad comes from one of three sources:
 * Google Mobile Ads (a plain AdMob interstitial or an Ad Manager interstitial for "richadx"),
 * AppLovin MAX through InterstitialApplovinManage, or the app-open path in AppOpenController. Call
 * loadPopupAds first: it stores the loaded ad in a field and reports onLoadAds(true/false) to its
 * listener. Then call showAdsStartApp, which reads that field and calls onNextAction once the ad
 * is gone or when nothing can be shown. The two calls share the fields adsNetwork, countAds and
 * the stored listener. A failed Google load swaps the network once and reruns loadPopupAds.
 */
package com.melnovio.mod.ad;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.melnovio.mod.WorkingApp;
import com.melnovio.mod.applovin.InterstitialAppLovinListener;
import com.melnovio.mod.applovin.InterstitialApplovinManage;
import com.melnovio.mod.base.WorkingManager;
import com.melnovio.mod.controls.AdsController;
import com.melnovio.mod.controls.AppOpenController;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.listener.AdsOpenExitListener;
import com.melnovio.mod.utils.EmptyUtils;

import org.jetbrains.annotations.NotNull;

public class StartAdsManage {
    /**
     * Application context, so the Google load calls do not hold on to any activity.
     */
    private final Context context = WorkingApp.getInstance().getApplicationContext();
    /**
     * Set by loadPopupGaMob when a load succeeds. showAdsStartApp checks it is non-null before
     * showing, and the dismiss or failure callbacks set it back to null.
     */
    public AdManagerInterstitialAd adManagerInterstitialAd;
    private InterstitialAd interstitialAd;
    private MaxInterstitialAd maxInterstitialAd;
    private static volatile StartAdsManage manage;

    private final DataAdsRemote dataAdsRemote;

    /**
     * Double-checked locking on the volatile field, so threads racing the first call end up with a
     * single instance.
     */
    public static StartAdsManage getInstance() {
        if (manage == null) {
            synchronized (StartAdsManage.class) {
                if (manage == null) {
                    manage = new StartAdsManage();
                }
            }
        }
        return manage;
    }

    public StartAdsManage() {
        // Storage is read once here. loadPopupAdmob and loadPopupGaMob check this snapshot, while
        // loadPopupAds and showAdsStartApp use newer config objects.
        this.dataAdsRemote = StorageManage.getInstance().getAds();
    }

    /**
     * Only showAdsStartApp assigns this. The load callbacks use the listener passed to them
     * instead, so the dismissal from a show goes to whoever asked for the show.
     */
    private AdsOpenExitListener adsOpenExitListener;
    /**
     * Holds "admob" or "richadx" once chosen. Kept across loads so a fallback swap survives the
     * retry, and cleared to "" when an ad is dismissed or the fallback fails too.
     */
    private String adsNetwork;
    /**
     * Ad unit id for the AdMob and MAX loads. The Ad Manager path takes its key from the remote
     * config instead.
     */
    private String keyInterAds;
    /**
     * Counts fallback attempts. 0 allows one switch to the other network, and 1 makes the next
     * failure final. Reset by onDismissAds and by that final failure.
     */
    private int countAds;

    public void onDestroy() {
        // Clears the two Google ad handles and the singleton, so the next getInstance builds a new
        // instance that reads storage again.
        adManagerInterstitialAd = null;
        interstitialAd = null;
        manage = null;
    }

    public void setKeyInterAds(String keyInterAds) {
        this.keyInterAds = keyInterAds;
    }

    // load quảng cáo
    public void loadPopupAds(AdsOpenExitListener adsOpenExitListener) {
        // When the update ad is showing or ads are removed, the caller moves on straight away and
        // gets no onLoadAds result.
        if (AdsController.getInstance().isShowAdsUpdate() || StorageManage.getInstance().isRemoveAds()) {
            if (adsOpenExitListener != null) {
                adsOpenExitListener.onNextAction();
            }
            return;
        }
        DataAdsRemote dataAds = StorageManage.getInstance().getAds();
        // With no config or an empty network name there is nothing to load, so the caller gets
        // onNextAction rather than a failed-load report.
        if (dataAds != null && dataAds.config != null && EmptyUtils.isNotEmpty(dataAds.getAdsNetwork())) {
            if (dataAds.isOpenAppBeta()) {
                AppOpenController.getInstance().loadAdsBackgrounded(true, adsOpenExitListener);
            } else {
                // The config value is adopted only when the field is empty, for example after a
                // dismissal or a final failure reset it to "".
                if (EmptyUtils.isEmpty(adsNetwork))
                    this.adsNetwork = dataAds.getAdsNetwork();
                if (dataAds.isDisableAdsWhenUpdateStore()) {
                    if (adsOpenExitListener != null) {
                        adsOpenExitListener.onNextAction();
                    }
                } else {
                    System.out.println("StartAdsManage_keyInter" + keyInterAds);
                    // A true flag selects the Google SDKs, and anything else falls through to
                    // AppLovin MAX.
                    if (dataAds.getTypeAdmobBuild()) {
                        if (EmptyUtils.isEmpty(adsNetwork)) {
                            if (adsOpenExitListener != null) {
                                adsOpenExitListener.onNextAction();
                            }
                        } else {
                            // The name is trimmed and compared ignoring case, so " RichAdx " goes
                            // to Ad Manager. Every other value, including unknown names, loads
                            // through AdMob.
                            if (adsNetwork.trim().equalsIgnoreCase("richadx")) {
                                //load quảng cáo
                                loadPopupGaMob(adsOpenExitListener);
                            } else {
                                loadPopupAdmob(adsOpenExitListener);
                            }
                        }
                    } else {
                        final AppCompatActivity currentActivity = WorkingManager.getTopActivity();
                        // The MAX path needs a live top activity and a key. If either is missing,
                        // the load is reported as failed.
                        if (currentActivity != null && !currentActivity.isFinishing() && EmptyUtils.isNotEmpty(keyInterAds)) {
                            // The MAX path has no network swap or countAds retry. One failure is
                            // reported straight to the listener.
                            InterstitialApplovinManage.getInstance().loadInterstitial(currentActivity, keyInterAds, new InterstitialAppLovinListener() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // A MAX dismissal ends the same way as a Google one, through
                                    // onDismissAds, which reaches the listener stored by
                                    // showAdsStartApp.
                                    maxInterstitialAd = null;
                                    // resets the network and notifies the listener registered by showAdsStartApp
                                    onDismissAds();
                                }

                                @Override
                                public void onLoaded(MaxInterstitialAd maxAds) {
                                    System.out.println("DKMMMMMM" + maxAds);
                                    maxInterstitialAd = maxAds;
                                    if (adsOpenExitListener != null) {
                                        adsOpenExitListener.onLoadAds(true);
                                    }
                                }

                                @Override
                                public void onAdsFailed() {
                                    System.out.println("DKMMMMMMNo");
                                    if (adsOpenExitListener != null) {
                                        adsOpenExitListener.onLoadAds(false);
                                    }
                                    // The failure is reported before the handle is cleared, so
                                    // showAdsStartApp then finds no ready ad and calls
                                    // onNextAction.
                                    maxInterstitialAd = null;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {

                                }
                            });
                        } else {
                            if (adsOpenExitListener != null) {
                                adsOpenExitListener.onLoadAds(false);
                            }
                        }
                    }
                }
            }
        } else {
            if (adsOpenExitListener != null) {
                adsOpenExitListener.onNextAction();
            }
        }

    }

    // kiểm tra load các loại quảng cáo admob
    private boolean checkAdsGaMobLoaded() {
        // A non-null handle is treated as loaded. The dismiss and failure callbacks are what set
        // it back to null.
        return adManagerInterstitialAd != null;
    }

    private boolean checkAdsAdMobLoaded() {
        return interstitialAd != null;
    }

    // show quảng cáo
    public void showAdsStartApp(AdsOpenExitListener adsOpenExitListener, DataAdsRemote dataAds) {
        System.out.println("AdsWorkingListener------show quang cao");
        // The listener is stored before any check so that onDismissAds can reach it later from a
        // dismissal callback.
        this.adsOpenExitListener = adsOpenExitListener;
        if (dataAds == null || dataAds.config == null) {
            if (adsOpenExitListener != null) {
                adsOpenExitListener.onNextAction();
            }
            return;
        }
        if (dataAds.isShowPopupOpen()) {
            if (dataAds.isOpenAppBeta()) {
                // App-open ads handle their own showing. When the ad closes, onDismissAds resets
                // the state and calls the stored listener.
                AppOpenController.getInstance().showAdIfAvailable(() -> {
                    System.out.println("showAdIfAvailable------show quang cao");
                    onDismissAds();
                });
            } else {
                if (dataAds.isDisableAdsWhenUpdateStore()) {
                    if (adsOpenExitListener != null) {
                        adsOpenExitListener.onNextAction();
                    }
                } else {
                    // An empty network means no load was made, the last fallback failed, or an
                    // earlier ad was already dismissed. This check also guards the MAX branch
                    // below.
                    if (EmptyUtils.isEmpty(adsNetwork)) {
                        if (adsOpenExitListener != null) {
                            adsOpenExitListener.onNextAction();
                        }
                    } else {
                        if (dataAds.getTypeAdmobBuild()) {
                            // Showing matches names more strictly than loading. A config value of
                            // "other" loads through AdMob, but here it reaches neither match, and
                            // the caller only gets onNextAction.
                            if (adsNetwork.trim().equalsIgnoreCase("richadx")) {
                                boolean isLoaded = checkAdsGaMobLoaded();
                                if (isLoaded) {
                                    showAdsPopupGaMob();
                                } else if (adsOpenExitListener != null) {
                                    adsOpenExitListener.onNextAction();
                                }
                            } else {
                                if (adsNetwork.trim().equalsIgnoreCase("admob")) {
                                    boolean isLoaded = checkAdsAdMobLoaded();
                                    if (isLoaded) {
                                        showAdsPopupAdmob();
                                    } else if (adsOpenExitListener != null) {
                                        adsOpenExitListener.onNextAction();
                                    }
                                } else {
                                    if (adsOpenExitListener != null) {
                                        adsOpenExitListener.onNextAction();
                                    }
                                }
                            }
                        } else {
                            // isReady guards against a MAX handle that exists but has not finished
                            // loading. Its dismissal is handled by the listener passed in during
                            // the load.
                            if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
                                maxInterstitialAd.showAd();
                            } else {
                                if (adsOpenExitListener != null) {
                                    adsOpenExitListener.onNextAction();
                                }
                            }
                        }
                    }
                }
            }
        } else if (adsOpenExitListener != null) {
            adsOpenExitListener.onNextAction();
        }
    }

    private void loadPopupAdmob(AdsOpenExitListener adsOpenExitListener) {
        // Without a network in the constructor snapshot or an ad unit key, the failure is reported
        // and no load is made, so the network swap below never runs.
        if (dataAdsRemote == null || EmptyUtils.isEmpty(dataAdsRemote.getAdsNetwork()) || (EmptyUtils.isEmpty(keyInterAds))) {
            if (adsOpenExitListener != null) {
                adsOpenExitListener.onLoadAds(false);
            }
            return;
        } else {
            InterstitialAd.load(context, keyInterAds, AdMobManage.getInstance().getAdsRequest(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull @NotNull InterstitialAd interstitialAd) {
                    StartAdsManage.this.interstitialAd = interstitialAd;
                    if (adsOpenExitListener != null) {
                        adsOpenExitListener.onLoadAds(true);
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull @NotNull LoadAdError loadAdError) {
                    System.out.println("StartAdsManage_keyInter_adsNetwork" + loadAdError.getMessage());
                    // Fallback trace: the network is "admob" and countAds is 0. countAds becomes
                    // 1, the network becomes "richadx", and loadPopupAds runs again, keeping
                    // "richadx" because it is non-empty. If Ad Manager then fails too, the else
                    // branch resets both values and reports false, once.
                    if (countAds == 0) {
                        countAds++;
                        if (adsNetwork.trim().equalsIgnoreCase("admob")) {
                            adsNetwork = "richadx";
                        } else {
                            adsNetwork = "admob";
                        }
                        System.out.println("XXXXXXXXX" + adsNetwork);
                        // The retry passes through all of loadPopupAds' checks again. For example,
                        // ads removed in the meantime turns it into onNextAction.
                        loadPopupAds(adsOpenExitListener);
                    } else {
                        interstitialAd = null;
                        // Resetting here lets the next loadPopupAds start with a full retry and
                        // read the network from config again.
                        countAds = 0;
                        adsNetwork = "";
                        if (adsOpenExitListener != null) {
                            adsOpenExitListener.onLoadAds(false);
                        }
                    }
                }
            });
        }
    }

    private void loadPopupGaMob(AdsOpenExitListener adsOpenExitListener) {
        if (dataAdsRemote == null || EmptyUtils.isEmpty(dataAdsRemote.getAdsNetwork())) {
            if (adsOpenExitListener != null) {
                adsOpenExitListener.onLoadAds(false);
            }
            return;
        }
        // The key comes from the remote config, so this path does not need keyInterAds.
        String key = dataAdsRemote.getKeyPopup(true, "richadx");
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(context, key, adRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Same one-time swap as the AdMob failure: "richadx" fails, the network becomes
                // "admob", and the load reruns. A second failure clears the state and reports
                // false.
                if (countAds == 0) {
                    countAds++;
                    if (adsNetwork.trim().equalsIgnoreCase("admob")) {
                        adsNetwork = "richadx";
                    } else {
                        adsNetwork = "admob";
                    }
                    loadPopupAds(adsOpenExitListener);
                } else {
                    adManagerInterstitialAd = null;
                    countAds = 0;
                    adsNetwork = "";
                    if (adsOpenExitListener != null) {
                        adsOpenExitListener.onLoadAds(false);
                    }
                }
            }

            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAds) {
                adManagerInterstitialAd = interstitialAds;
                if (adsOpenExitListener != null) {
                    adsOpenExitListener.onLoadAds(true);
                }
            }
        });
    }

    /**
     * Clearing the network makes the next load read it from config again. Setting the listener to
     * null means each showAdsStartApp call gets at most one onNextAction from here.
     */
    private void onDismissAds() {
        adsNetwork = "";
        countAds = 0;
        if (adsOpenExitListener != null) {
            adsOpenExitListener.onNextAction();
            adsOpenExitListener = null;
        }
    }

    // show quảng cáo admob
    @MainThread
    private void showAdsPopupAdmob() {
        // With no handle or no top activity this returns without calling the listener.
        if (interstitialAd != null && WorkingManager.getTopActivity() != null) {
            interstitialAd.show(WorkingManager.getTopActivity());
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    interstitialAd = null;
                    // Dismissal and show failure both go through onDismissAds, so the stored
                    // listener is called either way and the used ad is never shown again.
                    onDismissAds();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull @NotNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    onDismissAds();
                    interstitialAd = null;
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }
            });
        }
    }

    // show quảng cáo gamob
    private void showAdsPopupGaMob() {
        // Same as the AdMob show but for the Ad Manager handle. Without a top activity nothing is
        // shown and the listener is not called.
        if (adManagerInterstitialAd != null && WorkingManager.getTopActivity() != null) {
            adManagerInterstitialAd.show(WorkingManager.getTopActivity());
            adManagerInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // The handle is cleared before the listener runs, so a load started from
                    // onNextAction begins without the old ad.
                    adManagerInterstitialAd = null;
                    onDismissAds();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull @NotNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // Here the listener is called before the handle is cleared.
                    onDismissAds();
                    adManagerInterstitialAd = null;
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }
            });
        }
    }

}
