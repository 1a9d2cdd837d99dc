/*
 * Base splash screen that waits for remote config before opening home. onCreate logs the app-open
 * event and resets ad and update state. It then inflates the subclass layout and registers an
 * unlock receiver. If the device is locked, config loading is deferred through an app-wide lock
 * flag until the user-present broadcast arrives. The config controller gets this activity as both
 * listeners and reports back through openMainWithAds or openActivity. onDestroy unregisters the
 * receiver, clears the flag and starts loading the auto app-open ad.
 */
package com.melnovio.mod.features.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melnovio.mod.WorkingApp;
import com.melnovio.mod.base.WorkingActivity;
import com.melnovio.mod.controls.AdsController;
import com.melnovio.mod.controls.AppOpenController;
import com.melnovio.mod.controls.UpdateControls;
import com.melnovio.mod.controls.WorkingController;
import com.melnovio.mod.data.storage.data.StorageLocal;
import com.melnovio.mod.listener.OpenAppListener;
import com.melnovio.mod.listener.RemoteConfigListener;
import com.melnovio.mod.utils.EventUtils;

@SuppressLint("CustomSplashScreen")
public abstract class WorkingSplashActivity extends WorkingActivity implements OpenAppListener, RemoteConfigListener {
    /**
     * Set by the first gotoMainAct call, so an ad callback and a direct call cannot both run
     * gotoHome.
     */
    private boolean isGotoMain;
    /**
     * Kept so onDestroy can unregister the same instance it registered.
     */
    private PhoneUnlockedReceiver phoneUnlockedReceiver;

    protected abstract int getIdLayout();

    /**
     * Called before setContentView, so views from getIdLayout are not inflated yet when it runs.
     */
    protected abstract void initData();

    /**
     * Reached only through gotoMainAct, so subclasses see it at most once per activity instance.
     */
    protected abstract void gotoHome();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        EventUtils.getInstance().logEvent("click_open_app");
        AdsController.getInstance().onDestroy();
        isPayment = true;
        super.onCreate(savedInstanceState);
        // Stores false under the UpdateControls class name as the key before any config is loaded.
        StorageLocal.put(UpdateControls.class.getName(), false);
        initData();
        setContentView(getIdLayout());
        System.out.println("WorkingSplashActivity" + isKeyGuardDisplayed());
        phoneUnlockedReceiver = new PhoneUnlockedReceiver();
        // Registered before the lock check, so an unlock that happens after creation still reaches
        // gotoWhenUnlockScreen.
        registerReceiver(phoneUnlockedReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        if (isKeyGuardDisplayed()) {
            // device is locked: wait for the unlock broadcast before loading the config
            WorkingApp.getInstance().setLockScreen(true);
        } else {
            // Passes this activity as both listener arguments, for config results and for the
            // open-app decision.
            WorkingController.getInstance().initRemoteConfig(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws if the receiver is not registered, so failures are caught and
        // only printed.
        try {
            if (phoneUnlockedReceiver != null) {
                unregisterReceiver(phoneUnlockedReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag is app-wide, so it is cleared here to keep it from outliving this screen.
        WorkingApp.getInstance().setLockScreen(false);
        // Runs after the splash closes, for example when openActivity calls finish.
        AppOpenController.getInstance().loadAutoOpenApp();
        super.onDestroy();
    }

    private void gotoMainAct() {
        if (isGotoMain) return;
        isGotoMain = true;
        gotoHome();
    }

    private boolean isKeyGuardDisplayed() {
        KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Decides at creation and at unlock whether config loading must wait.
        return myKM.isDeviceLocked();
    }

    @Override
    public void onRemoteConfig(FirebaseRemoteConfig remoteConfig) {
    }

    /**
     * Inner (non-static) so it can call back into the enclosing activity.
     */
    public class PhoneUnlockedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // getSystemService may return null, in which case the broadcast is ignored.
            if (myKM == null) {
                return;
            }
            System.out.println("WorkingSplashActivity: PhoneUnlockedReceiver" + myKM.isKeyguardSecure());
            if (myKM.isKeyguardSecure()) {
                // only react when a secure lock (PIN/password/pattern) is set up
                onUserPresent(WorkingSplashActivity.this);
            }
        }
    }

    /**
     * Static bridge from the receiver to the instance method.
     */
    static void onUserPresent(WorkingSplashActivity workingSplashActivity) {
        workingSplashActivity.gotoWhenUnlockScreen();
    }

    private void gotoWhenUnlockScreen() {
        System.out.println("WorkingSplashActivity" + WorkingApp.getInstance().isLockScreen() + "- " + !isKeyGuardDisplayed());
        // Continues only when a deferred load is pending and the device is now unlocked. For
        // example, flag true and not locked proceeds, while flag false returns.
        if (!WorkingApp.getInstance().isLockScreen() || isKeyGuardDisplayed()) {
            return;
        }
        System.out.println("WorkingSplashActivity111111");

        // Cleared before starting the load, so a repeated user-present broadcast does not start it
        // a second time.
        WorkingApp.getInstance().setLockScreen(false);
        WorkingController.getInstance().initRemoteConfig(this, this);
    }


    @Override
    public void openActivity(Class<? extends Activity> activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
        // Finishing the splash triggers onDestroy, which unregisters the receiver and loads the
        // auto open ad.
        finish();
    }

    @Override
    public void openMainWithAds(boolean adsOpen) {
        showPopupAppSplashToMain(adsOpen);
    }

    public void showPopupAppSplashToMain(boolean show) {
        System.out.println("showPopupAppSplashToMain" + show);
        // With true, the app-open ad is shown and home opens from its callback. With false, home
        // opens at once.
        if (show) {
            AdsController.getInstance().showAdsOpenApp(this::gotoMainAct);
        } else {
            gotoMainAct();
        }
    }

}
