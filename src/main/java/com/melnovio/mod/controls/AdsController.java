/*
 * Singleton that coordinates interstitial, open-app and native exit ads using the remote config
 * from StorageManage. When the config's getTypeAdmobBuild() is true, the adsNetwork field picks
 * between the GaMob and AdMob managers; otherwise ApplovinMaxManage is used. For AdMob and GaMob
 * loads the controller registers itself as the AdsWorkingListener. Its onLoaded switches networks
 * once after a failed load and reloads. Its onAdDismissed completes a pending exit callback and
 * stores the show time under TIME_CONFIG_SHOW, which checkTimeShowConfig uses to space
 * interstitials. adsNetwork is only assigned in loadPopupAds, onLoaded and onAdDismissed, so it
 * must be loaded before the check and show paths can report a ready ad.
 */
package com.melnovio.mod.controls;

import com.melnovio.mod.WorkingApp;
import com.melnovio.mod.ad.AdMobManage;
import com.melnovio.mod.ad.AdsFullModel;
import com.melnovio.mod.ad.ApplovinMaxManage;
import com.melnovio.mod.ad.GaMobManage;
import com.melnovio.mod.ad.StartAdsManage;
import com.melnovio.mod.ad.natip.AdsNativeView;
import com.melnovio.mod.ad.video.VideoAdsManage;
import com.melnovio.mod.applovin.MaxRewardedApplovinManage;
import com.melnovio.mod.base.WorkingManager;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.data.storage.data.StorageLocal;
import com.melnovio.mod.features.dialog.DialogManager;
import com.melnovio.mod.listener.AdsFinishListener;
import com.melnovio.mod.listener.AdsOpenExitListener;
import com.melnovio.mod.listener.AdsWorkingListener;
import com.melnovio.mod.listener.DisplayAdsListener;
import com.melnovio.mod.listener.LoadAdsListener;
import com.melnovio.mod.listener.NativeLoadBeforeListener;
import com.melnovio.mod.listener.NextActionAdsListener;
import com.melnovio.mod.payment.PaymentController;
import com.melnovio.mod.utils.EmptyUtils;
import com.melnovio.mod.utils.EventUtils;
import com.melnovio.mod.utils.LogUtils;
import com.melnovio.mod.utils.ThreadUtils;

public class AdsController implements AdsWorkingListener {

    /**
     * Network names from the remote config, compared against adsNetwork after trimming and
     * ignoring case.
     */
    public final static String AD_MOB = "admob";
    public final static String GD_MOB = "richadx";

    public final static String MAX = "max";

    /**
     * StorageLocal key holding the epoch milliseconds of the last dismissed interstitial.
     */
    public static final String TIME_CONFIG_SHOW = "time_config";

    /**
     * Volatile for the double-checked locking in getInstance; onDestroy resets it to null so the
     * next getInstance builds a fresh controller.
     */
    private static volatile AdsController controller;
    /**
     * Retry state for failed AdMob/GaMob loads: 0 means the next failure switches network, 1 means
     * a switch has already been tried.
     */
    private int countAds;
    /**
     * Currently chosen network name. Empty means none, which makes checkAdsPopupLoaded false and
     * sends the show paths to their fail branch.
     */
    private String adsNetwork;
    /**
     * Native exit ad view, replaced on every loadNativeExit call.
     */
    private AdsNativeView nativeExit;

    /**
     * Ad unit key handed to AdsNativeView; it has to be set through setKeyNativeExitApp before
     * loadNativeExit for the view to get it.
     */
    private String keyNativeExitApp;
    /**
     * Receives nativeExit once it is loaded, either when registered or when the view reports its
     * load.
     */
    private NativeLoadBeforeListener nativeLoadBeforeListener;
    /**
     * Pending exit callback set by finish before showing; the dismissal paths clear it, so the
     * callback gets true only once between them.
     */
    private AdsFinishListener finishListener;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static AdsController getInstance() {
        if (controller == null) {
            synchronized (AdsController.class) {
                if (controller == null) {
                    controller = new AdsController();
                }
            }
        }
        return controller;
    }

    /**
     * Picks the manager that shows the interstitial. An empty network or a null model goes
     * straight to onNext. In AdMob builds the ad is shown only if the chosen manager reports it
     * loaded.
     */
    private void checkNextActivityWithLoading(AdsFullModel ads, DataAdsRemote adsRemote, DisplayAdsListener listener) {
        LogUtils.println("AdsWorkingListener------show quang cao");
        if (EmptyUtils.isEmpty(adsNetwork)) {
            nextActivityWithLoadAdsFail(listener);
            return;
        }
        if (ads == null) {
            nextActivityWithLoadAdsFail(listener);
            return;
        }
        // GaMob is tested first and returns, so the AdMob test below only runs for other names.
        if (adsRemote.getTypeAdmobBuild()) {
            if (adsNetwork.trim().equalsIgnoreCase(GD_MOB)) {
                if (GaMobManage.getInstance().checkAdsPopupLoaded(ads.adManagerInterstitialAd)) {
                    GaMobManage.getInstance().showAdsPopup(ads.adManagerInterstitialAd, listener);
                } else {
                    nextActivityWithLoadAdsFail(listener);
                }
                return;
            }

            if (adsNetwork.trim().equalsIgnoreCase(AD_MOB)) {
                if (AdMobManage.getInstance().checkAdsPopupLoaded(ads.interstitialAd)) {
                    AdMobManage.getInstance().showAdsPopup(ads.interstitialAd, listener);
                } else {
                    nextActivityWithLoadAdsFail(listener);
                }
            }
        } else {
            // MAX path: no loaded check here; dismiss and next are forwarded and clicks are
            // dropped.
            ApplovinMaxManage.getInstance().showAdsPopup(ads.maxInterstitialAd, new DisplayAdsListener() {
                @Override
                public void onDismiss() {
                    listener.onDismiss();
                }

                @Override
                public void onNext() {
                    listener.onNext();
                }

                @Override
                public void onClick() {
                }
            });
        }
    }

    /**
     * Failure is treated as "carry on": the caller is sent to onNext, and a null listener is
     * ignored.
     */
    private void nextActivityWithLoadAdsFail(DisplayAdsListener listener) {
        if (listener != null) {
            listener.onNext();
        }
    }

    /**
     * Every early return here is silent, with no call to listenerLoad. listenerLoad is only used
     * on the MAX path; AdMob and GaMob loads report to this controller's onLoaded instead.
     */
    public void loadPopupAds(AdsFullModel entityAdsFull, LoadAdsListener listenerLoad) {
        if (isShowAdsUpdate()) {
            return;
        }

        if (StorageManage.getInstance().isRemoveAds()) {
            return;
        }
        if (entityAdsFull == null || EmptyUtils.isEmpty(entityAdsFull.keyInter)) {
            return;
        }
        ThreadUtils.runOnMainThread(() -> {
            DataAdsRemote propertiesAds = StorageManage.getInstance().getAds();

            // A network name in the config is required even when adsNetwork is already set.
            if (propertiesAds == null || propertiesAds.config == null || !EmptyUtils.isNotEmpty(propertiesAds.getAdsNetwork())) {
                return;
            }

            LogUtils.println("loadPopupAds_popup");
            if (propertiesAds.isDisableAdsWhenUpdateStore()) {
                return;
            }

            // An existing adsNetwork is kept, so the swapped network chosen in onLoaded survives
            // its reload instead of being overwritten from the config.
            if (EmptyUtils.isEmpty(adsNetwork)) {
                adsNetwork = propertiesAds.getAdsNetwork();
            }
            if (EmptyUtils.isEmpty(adsNetwork)) {
                return;
            }
            LogUtils.println("BuildConfig.TYPE_ADS_ADMOBfalse");
            if (propertiesAds.getTypeAdmobBuild()) {
                // Any name other than GaMob loads through AdMob, unlike the show paths, which
                // match the two names exactly.
                if (adsNetwork.trim().equalsIgnoreCase(GD_MOB)) {
                    GaMobManage.getInstance().loadPopupAds(this, entityAdsFull);
                } else {
                    AdMobManage.getInstance().loadPopupAds(this, entityAdsFull);
                }
            } else {
                // The MAX load gets its own anonymous listener, so the network-switch retry in
                // onLoaded never applies to MAX.
                ApplovinMaxManage.getInstance().loadPopupAds(new AdsWorkingListener() {
                    @Override
                    public void onAdsModel(AdsFullModel model) {
                        AdsWorkingListener.super.onAdsModel(model);
                        if (listenerLoad != null && model != null) {
                            listenerLoad.onAdsModelLoaded(model);
                        }
                    }

                    @Override
                    public void onClick() {
                    }

                    @Override
                    public void onLoaded(boolean success) {
                    }
                }, entityAdsFull);
            }
        });

    }

    /**
     * With ads removed or no config, onNextAction fires at once. Otherwise, when isLoadingAds is
     * set, an auto-dismissing dialog on the top activity runs first and the start ad is shown
     * after it.
     */
    public void showAdsOpenApp(AdsOpenExitListener startAppActionListener) {
        if (StorageManage.getInstance().isRemoveAds()) {
            if (startAppActionListener != null) {
                startAppActionListener.onNextAction();
            }
            return;
        }
        DataAdsRemote propertiesAds = StorageManage.getInstance().getAds();
        if (propertiesAds == null || propertiesAds.config == null) {
            if (startAppActionListener != null) {
                startAppActionListener.onNextAction();
            }
            return;
        }
        if (propertiesAds.isLoadingAds()) {
            DialogManager.showDialogAutoDismiss(WorkingManager.getTopActivity(), () -> showStartAds(startAppActionListener, propertiesAds));
        } else {
            showStartAds(startAppActionListener, propertiesAds);
        }
    }

    /**
     * Logs the open-app event, then leaves showing and the listener calls to StartAdsManage.
     */
    private void showStartAds(AdsOpenExitListener listener, DataAdsRemote propertiesAds) {
        EventUtils.getInstance().logEvent("show_ads_open_app");
        StartAdsManage.getInstance().showAdsStartApp(listener, propertiesAds);
    }


    /**
     * Reports onLoadAds(false) when ads are removed, the config is missing or the open popup is
     * disabled. Otherwise it forwards both callbacks from StartAdsManage to the caller.
     */
    public void loadOpenApp(AdsOpenExitListener listener) {
        if (StorageManage.getInstance().isRemoveAds()) {
            if (listener != null) {
                listener.onLoadAds(false);
            }
            return;
        }
        DataAdsRemote propertiesAds = StorageManage.getInstance().getAds();
        if (propertiesAds == null || propertiesAds.config == null) {
            if (listener != null) {
                listener.onLoadAds(false);
            }
            return;
        }

        if (!propertiesAds.isShowPopupOpen()) {
            if (listener != null) {
                listener.onLoadAds(false);
            }
            return;
        }

        StartAdsManage.getInstance().loadPopupAds(new AdsOpenExitListener() {
            @Override
            public void onNextAction() {
                if (listener != null) {
                    listener.onNextAction();
                }
            }

            @Override
            public void onLoadAds(boolean isLoadAds) {
                AdsOpenExitListener.super.onLoadAds(isLoadAds);
                if (listener != null) {
                    listener.onLoadAds(isLoadAds);
                }
            }
        });
    }


    /**
     * False when no config is stored; loadPopupAds skips loading entirely while this is true.
     */
    public boolean isShowAdsUpdate() {
        DataAdsRemote adsRemote = StorageManage.getInstance().getAds();
        if (adsRemote != null) {
            return adsRemote.isShowAdsUpdate();
        }

        return false;
    }

    /**
     * Exit-app interstitial, run on the main thread. The callback gets true after the ad is
     * dismissed and false on every skip. Only the GaMob and AdMob names are shown here; any other
     * network name ends with finish(false).
     */
    public void finish(AdsFullModel ads, AdsFinishListener callback) {
        ThreadUtils.runOnMainThread(() -> {
            if (StorageManage.getInstance().isRemoveAds()) {
                if (callback != null) {
                    callback.finish(false);
                }
                return;
            }
            DataAdsRemote propertiesAds = StorageManage.getInstance().getAds();

            // Finishes with false when close ads are off or the caller's interstitial is not loaded.
            if (propertiesAds == null || propertiesAds.config == null || !propertiesAds.isShowAdsClose() || !checkAdsPopupLoaded(ads)) {
                if (callback != null) {
                    callback.finish(false);
                }
                return;
            }

            LogUtils.println("AdsWorkingListener------show quang cao");
            // Stored so onAdDismissed can also complete it; the null checks on both paths keep
            // true from being delivered twice.
            finishListener = callback;
            if (EmptyUtils.isEmpty(adsNetwork)) {
                if (finishListener != null) {
                    finishListener.finish(false);
                }
                return;
            }

            if (adsNetwork.trim().equalsIgnoreCase(GD_MOB)) {
                if (GaMobManage.getInstance().checkAdsPopupLoaded(ads.adManagerInterstitialAd)) {
                    EventUtils.getInstance().logEvent("show_ads_exit_app");
                    GaMobManage.getInstance().showAdsPopup(ads.adManagerInterstitialAd, new DisplayAdsListener() {
                        @Override
                        public void onDismiss() {
                            // Whichever of this and onAdDismissed comes first ends the exit flow.
                            if (finishListener != null) {
                                finishListener = null;
                                callback.finish(true);
                            }
                        }

                        // A manager's onNext is reported to the caller as false.
                        @Override
                        public void onNext() {
                            if (callback != null) {
                                callback.finish(false);
                            }
                        }

                        @Override
                        public void onClick() {
                        }
                    });
                } else {
                    if (finishListener != null) {
                        finishListener.finish(false);
                    }
                }
                return;
            }

            if (adsNetwork.trim().equalsIgnoreCase(AD_MOB)) {
                if (AdMobManage.getInstance().checkAdsPopupLoaded(ads.interstitialAd)) {
                    EventUtils.getInstance().logEvent("show_ads_exit_app");
                    AdMobManage.getInstance().showAdsPopup(ads.interstitialAd, new DisplayAdsListener() {
                        @Override
                        public void onDismiss() {
                            // Whichever of this and onAdDismissed comes first ends the exit flow.
                            if (finishListener != null) {
                                finishListener = null;
                                callback.finish(true);
                            }
                        }

                        @Override
                        public void onNext() {
                            if (callback != null) {
                                callback.finish(false);
                            }
                        }

                        @Override
                        public void onClick() {
                        }
                    });
                } else {
                    if (callback != null) {
                        finishListener.finish(false);
                    }
                }
            } else if (finishListener != null) {
                finishListener.finish(false);
            }
        });
    }

    /**
     * True when the config allows close ads and the caller's interstitial is loaded.
     */
    public boolean finishWithAds(DataAdsRemote propertiesAds, AdsFullModel ads) {
        if (propertiesAds == null || propertiesAds.config == null || !propertiesAds.isShowAdsClose()) {
            return false;
        }
        // This also gives false when adsNetwork is empty or ads is null.
        return checkAdsPopupLoaded(ads);
    }

    /**
     * Example: with an offset of 30 s, a last dismissal at T and now at T+25000 ms, 25000 < 30000
     * gives false; at T+30000 it gives true. With no stored time the default 0 makes the gap huge,
     * so the first interstitial is not held back.
     */
    public boolean checkTimeShowConfig() {
        DataAdsRemote propertiesAds = StorageManage.getInstance().getAds();
        if (propertiesAds == null || propertiesAds.config == null) {
            return false;
        }

        long timeCacheConfigShow = StorageLocal.get(TIME_CONFIG_SHOW, 0L);
        // The offset is in seconds; multiplying by 1000L turns it into milliseconds as a long
        // product.
        return System.currentTimeMillis() - timeCacheConfigShow >= (propertiesAds.getTimeOffsetAds() * 1000L);
    }

    /**
     * Each call builds a new view from the application context and keyNativeExitApp and starts
     * loading it. The attached listener passes nativeExit on only when it is loaded and a listener
     * is registered.
     */
    public void loadNativeExit() {
        if (StorageManage.getInstance().isRemoveAds()) {
            return;
        }

        System.out.println("setKeyNativeExitApploadNativeExit___" + keyNativeExitApp);
        nativeExit = new AdsNativeView(WorkingApp.getInstance().getApplicationContext(), true, "", keyNativeExitApp);
        nativeExit.loadAds();
        nativeExit.setNativeLoadBeforeListener(new NativeLoadBeforeListener() {
            @Override
            public void loadNativeExit(AdsNativeView adsNativeView) {
                NativeLoadBeforeListener.super.loadNativeExit(adsNativeView);
                System.out.println("ExitDialogFragmentloadNativeExit");
                if (nativeLoadBeforeListener != null && nativeExitLoaded()) {
                    nativeLoadBeforeListener.loadNativeExit(nativeExit);
                }
            }
        });

        nativeExit.setDetachedFromWindow(false);
    }

    /**
     * False until loadNativeExit has created the view.
     */
    public boolean nativeExitLoaded() {
        if (nativeExit == null) {
            return false;
        }

        return nativeExit.isLoadedAds();
    }

    public void setKeyNativeExitApp(String keyNativeExitApp) {
        this.keyNativeExitApp = keyNativeExitApp;

        System.out.println("setKeyNativeExitApploadNativeExit" + keyNativeExitApp);
    }

    /**
     * If the ad is already loaded, the new listener gets it at once, so registering before or
     * after the load both work; passing null stops delivery.
     */
    public void setNativeLoadBeforeListener(NativeLoadBeforeListener nativeLoadBeforeListener) {
        this.nativeLoadBeforeListener = nativeLoadBeforeListener;

        if (nativeExitLoaded()) {
            if (this.nativeLoadBeforeListener != null) {
                this.nativeLoadBeforeListener.loadNativeExit(nativeExit);
            }
        }
    }

    @Override
    public void onLoaded(boolean success) {
    }

    /**
     * Retry for AdMob builds only; successes and MAX builds return at once. Example: "admob"
     * fails, so countAds becomes 1, the network becomes "richadx" and the ad reloads. If that
     * fails too, countAds returns to 0 and the network is cleared, so the next load reads the
     * config again.
     */
    @Override
    public void onLoaded(AdsFullModel model, boolean isLoadSuccess) {
        AdsWorkingListener.super.onLoaded(model, isLoadSuccess);

        System.out.println("AdsController" + isLoadSuccess);
        if (isLoadSuccess || !StorageManage.getInstance().getAds().getTypeAdmobBuild()) {
            return;
        }

        // On the first failure retry once with the other network, then reset
        if (countAds == 0) {
            countAds += 1;
            if (adsNetwork.equalsIgnoreCase(AD_MOB)) {
                adsNetwork = GD_MOB;
            } else {
                adsNetwork = AD_MOB;
            }
            // Reloads the same model; a null listener is fine because the AdMob and GaMob paths
            // never use it.
            loadPopupAds(model, null);
        } else {
            countAds = 0;
            adsNetwork = "";
        }
    }


    /**
     * Completes a pending exit callback. Otherwise it clears the network and retry counter so the
     * next load starts from the config. Either way the stored time restarts the gap that
     * checkTimeShowConfig enforces.
     */
    @Override
    public void onAdDismissed() {
        AdsWorkingListener.super.onAdDismissed();
        LogUtils.println("onAdDismissedfinish home ads click");
        if (finishListener != null) {
            finishListener.finish(true);
            finishListener = null;
        } else {
            adsNetwork = "";
            countAds = 0;
        }
        StorageLocal.put(TIME_CONFIG_SHOW, System.currentTimeMillis());
    }

    @Override
    public void onClick() {
    }

    /**
     * Only reports whether an interstitial is ready, without showing it; removed ads or a missing
     * config report false.
     */
    public void nextActionWithAds(AdsFullModel ads, NextActionAdsListener adsFinishListener) {
        ThreadUtils.runOnMainThread(() -> {
            if (StorageManage.getInstance().isRemoveAds()) {
                if (adsFinishListener != null) {
                    adsFinishListener.onNextAction(false);
                }
                return;
            }
            DataAdsRemote propertiesAds = StorageManage.getInstance().getAds();
            if (propertiesAds == null || propertiesAds.config == null) {
                if (adsFinishListener != null) {
                    adsFinishListener.onNextAction(false);
                }
                return;
            }

            if (checkAdsPopupLoaded(ads)) {
                adsFinishListener.onNextAction(true);
            } else if (adsFinishListener != null) {
                adsFinishListener.onNextAction(false);
            }
        });
    }

    /**
     * Shows an in-app interstitial when the network is ready and the time gap has passed. With no
     * config at all, the listener goes on with onNext.
     */
    public void openActivity(AdsFullModel ads, DisplayAdsListener adsFinishListener) {
        // Runs on the main thread so the config read, dialog and show all happen there.
        ThreadUtils.runOnMainThread(() -> {
            DataAdsRemote propertiesAds = StorageManage.getInstance().getAds();


            if (propertiesAds != null) {
                if (propertiesAds.getTypeAdmobBuild()) {
                    // With ads removed in an AdMob build, the caller gets onDismiss instead of
                    // onNext.
                    if (StorageManage.getInstance().isRemoveAds()) {
                        if (adsFinishListener != null) {
                            adsFinishListener.onDismiss();
                        }
                        return;
                    }

                    // A missing config, an unloaded ad or a gap that has not yet elapsed all send
                    // the caller to onNext.
                    if (propertiesAds.config == null || !checkAdsPopupLoaded(ads) || !checkTimeShowConfig()) {
                        nextActivityWithLoadAdsFail(adsFinishListener);
                        return;
                    }

                    // The loading dialog comes first, and the show event is logged only in this
                    // branch.
                    if (propertiesAds.isLoadingAds()) {
                        DialogManager.showDialogAutoDismiss(WorkingManager.getTopActivity(), () -> {
                            EventUtils.getInstance().logEvent("show_inter_ads_on_app");
                            checkNextActivityWithLoading(ads, propertiesAds, adsFinishListener);
                        });
                    } else {
                        checkNextActivityWithLoading(ads, propertiesAds, adsFinishListener);
                    }

                } else if (propertiesAds.config != null && checkTimeShowConfig()) {
                    // On dismiss, this controller's onAdDismissed runs first so the show time is
                    // stored before the caller continues.
                    ApplovinMaxManage.getInstance().showInter(ads, new DisplayAdsListener() {
                        @Override
                        public void onDismiss() {
                            AdsController.this.onAdDismissed();
                            adsFinishListener.onDismiss();
                        }

                        @Override
                        public void onClick() {
                            adsFinishListener.onClick();
                        }

                        @Override
                        public void onNext() {
                            adsFinishListener.onNext();
                        }
                    });
                } else {
                    nextActivityWithLoadAdsFail(adsFinishListener);
                }
            } else {
                nextActivityWithLoadAdsFail(adsFinishListener);
            }
        });
    }

    /**
     * Goes straight to the network show path, with none of openActivity's checks for removed ads,
     * time gap or loading dialog.
     */
    public void showAdsWithActive(AdsFullModel model, DataAdsRemote propertiesAds, DisplayAdsListener listener) {
        LogUtils.println("AdsWorkingListener------show quang cao");
        checkNextActivityWithLoading(model, propertiesAds, listener);
    }

    /**
     * Example: in an AdMob build with adsNetwork " RichAdx ", the trimmed, case-insensitive match
     * selects GaMob's loaded check. An unknown name gives false.
     */
    public boolean checkAdsPopupLoaded(AdsFullModel ads) {
        if (EmptyUtils.isEmpty(adsNetwork)) {
            return false;
        }
        if (ads == null) {
            return false;
        }
        boolean result;

        // The build type, not adsNetwork, decides the MAX path; there adsNetwork only needs to be
        // non-empty.
        if (StorageManage.getInstance().getAds().getTypeAdmobBuild()) {
            if (adsNetwork.trim().equalsIgnoreCase(GD_MOB)) {
                result = GaMobManage.getInstance().checkAdsPopupLoaded(ads.adManagerInterstitialAd);
            } else if (adsNetwork.trim().equalsIgnoreCase(AD_MOB)) {
                result = AdMobManage.getInstance().checkAdsPopupLoaded(ads.interstitialAd);
            } else {
                result = false;
            }
        } else {
            result = ApplovinMaxManage.getInstance().checkAdsPopupLoaded(ads.maxInterstitialAd);
        }

        return result;
    }

    /**
     * True if any of the four managers, rewarded MAX included, reports an ad on screen.
     */
    public boolean checkShowAdsInScreen() {
        return AdMobManage.getInstance().checkShowAdsInScreen()
                || GaMobManage.getInstance().checkShowAdsInScreen()
                || (ApplovinMaxManage.getInstance().checkShowAdsInScreen() || (MaxRewardedApplovinManage.getInstance().checkShowAdsInScreen()));
    }

    /**
     * Nulls the singleton first so later getInstance calls build a new controller, then tears down
     * the managers and controllers and finally finishes the activities tracked by WorkingManager.
     */
    public void onDestroy() {
        controller = null;

        StartAdsManage.getInstance().onDestroy();
        PaymentController.getInstance().onDestroy();
        AdMobManage.getInstance().onDestroy();
        GaMobManage.getInstance().onDestroy();
        WorkingController.getInstance().onDestroy();
        AppOpenController.getInstance().onDestroy();
        VideoAdsManage.getInstance().onDestroy();
        ApplovinMaxManage.getInstance().onDestroy();

        WorkingManager.finishAll();
    }
}
