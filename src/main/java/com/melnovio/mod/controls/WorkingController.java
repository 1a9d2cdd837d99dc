/*
 * Drives the startup splash: it fetches Firebase Remote Config, stores the parsed ad settings,
 * then tells an OpenAppListener whether to open the main screen with an open-app ad.
 * initRemoteConfig starts it. With a network, requestFirebaseConfig runs a timer and a fetch side
 * by side: the fetch callbacks only raise a shared flag, and the timer tick that sees the flag or
 * its tick limit picks the config and either calls runTimeSplash or opens main without ads.
 * runTimeSplash loads the ad and polls on the rxTime timer until the ad result, the remove-ads
 * setting or its time limit ends the splash. The listeners, typeAdsLoaded and isSplash are kept on
 * the singleton between these steps, and onDestroy resets it.
 */
package com.melnovio.mod.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.melnovio.mod.WorkingApp;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.data.storage.data.StorageLocal;
import com.melnovio.mod.listener.AdsOpenExitListener;
import com.melnovio.mod.listener.OpenAppListener;
import com.melnovio.mod.listener.RemoteConfigListener;
import com.melnovio.mod.payment.PaymentController;
import com.melnovio.mod.utils.ConfigRemote;
import com.melnovio.mod.utils.EventUtils;
import com.melnovio.mod.utils.LogUtils;
import com.melnovio.mod.utils.NetworkUtil;
import com.melnovio.mod.utils.RxTimerUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class WorkingController {

    /**
     * Single shared instance, created lazily by getInstance with the application context and
     * dropped by onDestroy.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile WorkingController controller;

    /**
     * Default splash limit in timer ticks, used by the config models when max_time_show_splash is
     * absent or 0.
     */
    public static final long MAX_TIME_SPLASH = 20;
    /**
     * Tick count after which the config wait stops; times 100 it also gives the 1000 passed as
     * that timer's period.
     */
    public static final long MAX_TIME_GET_REMOTE_CONFIG = 10;
    private Context context;
    /**
     * Splash timer; onDestroy sets it to null and runTimeSplash creates a new one when needed.
     */
    private RxTimerUtil rxTime = new RxTimerUtil();
    private OpenAppListener listener;
    private RemoteConfigListener remoteConfigListener;
    /**
     * Open-app ad state for the current splash: -1 while pending, 0 if loading failed, 1 if
     * loaded.
     */
    private int typeAdsLoaded = -1;
    /**
     * Stops runTimeSplash from starting twice on one instance; only onDestroy clears it.
     */
    private boolean isSplash = false;

    public static WorkingController getInstance() {
        if (controller == null) {
            synchronized (WorkingController.class) {
                controller = new WorkingController();
                // The application context is used for the network check and the install referrer
                // call in initRemoteConfig.
                controller.context = WorkingApp.getInstance().getApplicationContext();
            }
        }
        return controller;
    }

    private void cancelTimer() {
        if (rxTime != null)
            rxTime.cancel();
    }

    private void requestFirebaseConfig() {
        // Written by the fetch callbacks and read on timer ticks, so it is shared through an
        // AtomicBoolean.
        AtomicBoolean isDone = new AtomicBoolean(false);
        RxTimerUtil timeUtil = new RxTimerUtil();
        // Ticks every second until the config is fetched or the timeout is reached
        timeUtil.timer(MAX_TIME_GET_REMOTE_CONFIG * 100, number -> {
            LogUtils.println("WorkingControllernumber->" + number);
            // Ends the wait on whichever comes first: a fetch callback has raised isDone, or the
            // tick count has reached 10.
            if (number == MAX_TIME_GET_REMOTE_CONFIG || isDone.get()) {
                timeUtil.cancel();
                LogUtils.println("WorkingControllerDone Config");
                // If nothing has been stored, for example because the fetch failed, the config
                // from ConfigRemote is stored and used instead.
                DataAdsRemote dataAdsRemote = StorageManage.getInstance().getAds();
                if (dataAdsRemote == null) {
                    dataAdsRemote = ConfigRemote.INSTANCE.remoteConfig();
                    StorageManage.getInstance().setDataAdsRemote(dataAdsRemote);
                    LogUtils.println("WorkingControllerDataAdsRemote" + new Gson().toJson(dataAdsRemote));

                }
                System.out.println("isDisableAdsWhenUpdateStore" + dataAdsRemote.isDisableAdsWhenUpdateStore());
                // The splash with ads runs only when both update checks are false. With config
                // both read isShowAdsUpdate, so version_enable_show_ads "1.5" against app version
                // "1.6" skips it and opens main without ads; without config, an empty key list
                // also skips it.
                if (!dataAdsRemote.isShowAdsUpdate() && !dataAdsRemote.isDisableAdsWhenUpdateStore()) {
                    if (remoteConfigListener != null) {
                        remoteConfigListener.configKeyAds();
                    }
                    runTimeSplash();
                } else {
                    if (listener != null) {
                        listener.openMainWithAds(false);
                    }
                }

            }

        });
        EventUtils.getInstance().logEvent("get_remote_config");
        LogUtils.println("WorkingControlleraddOnFailureListener0");
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCanceledListener(() -> {
                    LogUtils.println("WorkingControlleraddOnCanceledListener");
                    if (!isDone.get()) {
                        isDone.set(true);

                    }
                })
                .addOnCompleteListener(task -> {
                    DataAdsRemote dataAdsRemote = null;
                    if (task.isSuccessful()) {
                        // After config data is successfully fetched, it must be activated before newly fetched
                        // values are returned.
                        mFirebaseRemoteConfig.activate();
                        // The ad settings arrive as one JSON string under "api_config_app"; they
                        // are parsed with Gson and stored before the payment config and the
                        // listener see them.
                        String configJson = mFirebaseRemoteConfig.getString("api_config_app");
                        LogUtils.println("WorkingControlleraddOnFailureListener" + configJson);
                        dataAdsRemote = new Gson().fromJson(configJson, DataAdsRemote.class);
                        StorageManage.getInstance().setDataAdsRemote(dataAdsRemote);
                        PaymentController.getInstance().saveConfigPayment(mFirebaseRemoteConfig);
                        EventUtils.getInstance().logEvent("get_remote_config_success");
                        if (remoteConfigListener != null) {
                            remoteConfigListener.onRemoteConfig(mFirebaseRemoteConfig);
                        }
                        if (dataAdsRemote != null) {
                            LogUtils.println("WorkingController" + dataAdsRemote.getTypeAdmobBuild());
                            LogUtils.println("WorkingControllerrunTimeSplash" + new Gson().toJson(StorageManage.getInstance().getAds()));
                    }

                    } else {
                        LogUtils.println("FirebaseAppFetch failed\"");
                    }
                    // Cancel, complete and failure all only raise isDone; the choice of what to
                    // open waits for the next timer tick.
                    if (!isDone.get()) {
                        isDone.set(true);

                    }
                })
                .addOnFailureListener(e -> {
                    LogUtils.println("WorkingControlleraddOnFailureListener");
                    if (!isDone.get()) {
                        isDone.set(true);

                    }
                });
    }

    private void runTimeSplash() {
        if (isSplash) {
            return;
        }
        isSplash = true;
        DataAdsRemote dataAdsRemote = StorageManage.getInstance().getAds();
        // Resets the stored TIME_CONFIG_SHOW to 0 at each splash start.
        StorageLocal.put(AdsController.TIME_CONFIG_SHOW, 0L);
        // With no stored config neither branch runs, and the listener is not called from here.
        if (dataAdsRemote != null) {
            LogUtils.println("WorkingController____" + dataAdsRemote.isShowPopupOpen());
            if (dataAdsRemote.isShowPopupOpen()) {
                // Tick limit from max_time_show_splash, 20 when unset.
                long times = dataAdsRemote.getMaxTimeSplash();
                // The ad result only sets typeAdsLoaded; the timer below reads it, so navigation
                // happens on a tick rather than inside the ad callback.
                AdsController.getInstance().loadOpenApp(new AdsOpenExitListener() {
                    @Override
                    public void onLoadAds(boolean isLoaded) {
                        AdsOpenExitListener.super.onLoadAds(isLoaded);
                        typeAdsLoaded = isLoaded ? 1 : 0;
                        LogUtils.println("typeAdsLoaded" + typeAdsLoaded);
                    }

                    @Override
                    public void onNextAction() {

                    }
                });
                if (rxTime == null) {
                    rxTime = new RxTimerUtil();
                }
                rxTime.timer(1000, number -> {

                    // Ends without ads once the tick passes the limit, or after tick 3 when
                    // remove-ads is set; with a limit of 20 that is tick 21 at the latest.
                    if (number > times || (number > 3 && StorageManage.getInstance().isRemoveAds())) {
                        cancelTimer();
                        if (listener != null) {
                            listener.openMainWithAds(false);
                        }
                        LogUtils.println("runTimeSplash----" + number + times + StorageManage.getInstance().isRemoveAds());
                    } else {

                        LogUtils.println("typeAdsLoaded-->" + typeAdsLoaded);
                        // Otherwise waits for the ad result: a failed load (0) opens main without
                        // ads on that tick, a loaded ad (1) opens it with ads.
                        if (listener != null && typeAdsLoaded != -1) {
                            cancelTimer();
                            listener.openMainWithAds(typeAdsLoaded == 1);
                        }
                    }
                });

            } else {
                // With the open-app ad turned off, main opens without ads after 3000 ms.
                new Handler().postDelayed(() -> {
                    listener.openMainWithAds(false);
                }, 3000);
            }
        }
    }

    /**
     * Fetches and stores the same config for a caller outside the splash flow, with no timer or
     * navigation; the given listener gets the config on success and null on cancel or failure.
     */
    public void getConfigFirebase(RemoteConfigListener listener) {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCanceledListener(() -> {
                    LogUtils.println("WorkingControlleraddOnCanceledListener");
                    if (listener != null) {
                        listener.onRemoteConfig(null);
                    }
                })
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // After config data is successfully fetched, it must be activated before newly fetched
                        // values are returned.
                        mFirebaseRemoteConfig.activate();
                        String configJson = mFirebaseRemoteConfig.getString("api_config_app");
                        LogUtils.println("WorkingControlleraddOnFailureListener" + configJson);
                        DataAdsRemote dataAdsRemote = new Gson().fromJson(configJson, DataAdsRemote.class);
                        StorageManage.getInstance().setDataAdsRemote(dataAdsRemote);
                        PaymentController.getInstance().saveConfigPayment(mFirebaseRemoteConfig);
                        if (listener != null) {
                            listener.onRemoteConfig(mFirebaseRemoteConfig);
                        }
                        LogUtils.println("WorkingControllerrunTimeSplash" + new Gson().toJson(StorageManage.getInstance().getAds()));

                    } else {
                        // An unsuccessful completion only logs here; the failure listener reports
                        // null for it.
                        LogUtils.println("FirebaseAppFetch failed\"");
                    }
                })
                .addOnFailureListener(e -> {
                    LogUtils.println("WorkingControlleraddOnFailureListener");
                    if (listener != null) {
                        listener.onRemoteConfig(null);
                    }
                });
    }

    public void initRemoteConfig(OpenAppListener listener, RemoteConfigListener configListener) {
        // Set before the one-argument overload runs, so requestFirebaseConfig can call it.
        this.remoteConfigListener = configListener;
        initRemoteConfig(listener);
    }

    /**
     * Cancels and drops the timer and the singleton, so the next getInstance builds a new
     * controller.
     */
    public void onDestroy() {
        isSplash = false;
        controller = null;
        cancelTimer();
        // Set to null so that runTimeSplash builds a fresh timer.
        rxTime = null;
    }

    public void setRemoteConfigListener(RemoteConfigListener remoteConfigListener) {
        this.remoteConfigListener = remoteConfigListener;
    }

    public void initRemoteConfig(OpenAppListener listener) {
        this.listener = listener;
        // Clears any earlier ad result so it cannot end this splash at once.
        typeAdsLoaded = -1;
        LogUtils.println("WorkingControllerinit");
        // Without a network no fetch is made, and main opens without ads after 3000 ms.
        if (NetworkUtil.isNetworkAvailable(context)) {
            requestFirebaseConfig();
        } else {
            new Handler().postDelayed(() -> {
                LogUtils.println("WorkingControllerinit1");
                if (this.listener != null) {
                    this.listener.openMainWithAds(false);
                }
            }, 3000);
        }
        // Called on both branches, right after the fetch or the delay is scheduled.
        InstallReferrerController.getReferrerClient(context);
    }
}
