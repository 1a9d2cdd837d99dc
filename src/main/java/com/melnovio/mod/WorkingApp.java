/*
 * Base application class that sets up Firebase, AppLovin, the network client, Google Mobile Ads
 * and local storage at process start, and keeps a static handle to itself. It then subscribes to
 * app state changes. When the app returns to the foreground it may show an app-open ad. When it
 * goes to the background it asks the app-open controller to load one. The lock-screen flag, set
 * from outside, blocks the foreground ad.
 */
package com.melnovio.mod;

import android.annotation.SuppressLint;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.melnovio.mod.appstate.AppState;
import com.melnovio.mod.appstate.RxAppStateMonitor;
import com.melnovio.mod.base.WorkingManager;
import com.melnovio.mod.controls.AdsController;
import com.melnovio.mod.controls.AppOpenController;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.model.WorkConfig;
import com.melnovio.mod.data.network.WorkNetClient;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.data.storage.data.StorageLocal;
import com.melnovio.mod.utils.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Subclasses supply the WorkConfig through workingConfig().
 */
public abstract class WorkingApp extends MultiDexApplication implements LifecycleObserver {

  /**
   * Null until onCreate runs; volatile so other threads see the assignment.
   */
  private static volatile WorkingApp instance;

  /**
   * While true, returning to the foreground shows no app-open ad.
   */
  private boolean isLockScreen = false;

  public abstract WorkConfig workingConfig();

  public static WorkingApp getInstance() {
    return instance;
  }

  private void initApplovin() {
    // AppLovin setup runs on a one-off background thread; its init callback does nothing.
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.execute(
      () -> {
        AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.getInstance(this)
          .initializeSdk(
            config -> {
            }
          );
        // Shutting down inside the only task lets it finish and stops the executor taking more
        // work.
        executor.shutdown();
      }
    );
  }

  /**
   * Returns the MD5 digest as lowercase hex, or an empty string if MD5 is unavailable.
   */
  private String md5(String input) {
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(input.getBytes());
      byte[] digest = md.digest();
      StringBuilder sb = new StringBuilder();
      for (byte b : digest) {
        // Masking with 0xff stops negative bytes from sign-extending, so byte -1 gives "ff" rather
        // than "ffffffff".
        StringBuilder s = new StringBuilder(Integer.toHexString(b & 0xff));
        // Pads single digits, for example 0x0a becomes "a" and then "0a", so the result is 32
        // characters.
        while (s.length() < 2) {
          s.insert(0, "0");
        }
        sb.append(s);
      }
      return sb.toString();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return "";
    }
  }

  public boolean isLockScreen() {
    return this.isLockScreen;
  }

  @Override
  @SuppressLint("CheckResult")
  public void onCreate() {
    super.onCreate();
    // Set first so getInstance works for code called during the rest of startup.
    instance = this;

    FirebaseApp.initializeApp(this);
    initApplovin();
    WorkNetClient.getInstance(this);
    MobileAds.initialize(this, new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus initializationStatus) {}
    });
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    StorageLocal.init(this).build();
    RxAppStateMonitor.monitor(this).subscribe(appState -> {
      if (appState == AppState.FOREGROUND) {
        System.out.println("AppStateMonitorFOREGROUND");
        // No app-open ad is shown while the ads controller reports its update ad is showing.
        if (!AdsController.getInstance().isShowAdsUpdate()) {
          LogUtils.println("start" + WorkingManager.getActivities().size());
          DataAdsRemote adsRemote = StorageManage.getInstance().getAds();
          // A missing remote ads config counts as false.
          boolean showAppForeground =
            adsRemote != null && adsRemote.isAdsResume() && !isLockScreen;
          System.out.println("AppStateMonitorFOREGROUND" + showAppForeground);
          if (showAppForeground) {
            AppOpenController.getInstance().showAppForegrounded();
          }
        }
      } else if (appState == AppState.BACKGROUND) {
        System.out.println("AppStateMonitorBACKGROUND");
        AppOpenController.getInstance().loadAutoOpenApp();
      }
    });
  }

  public void setLockScreen(boolean lockScreen) {
    this.isLockScreen = lockScreen;
  }
}
