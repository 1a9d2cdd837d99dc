/*
 * Splash screen on top of the shared splash base class. It supplies the ad keys, the layout and
 * the home destination, and starts loading the exit native ad and the interstitial once the window
 * goes away.
 */
package com.elrino.internetspeed.speedtest.features.splash;

import android.annotation.SuppressLint;

import com.melnovio.mod.ad.StartAdsManage;
import com.melnovio.mod.controls.AdsController;
import com.melnovio.mod.features.splash.WorkingSplashActivity;
import com.melnovio.mod.listener.RemoteConfigListener;
import com.elrino.internetspeed.speedtest.R;
import com.elrino.internetspeed.speedtest.ad.AdsManage;
import com.elrino.internetspeed.speedtest.features.home.HomeActivity;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends WorkingSplashActivity implements RemoteConfigListener {
    @Override
    public void configKeyAds() {
        // The base keys are set first, then the exit native and splash interstitial keys from
        // AdsManage are added on top.
        super.configKeyAds();
        AdsController.getInstance().setKeyNativeExitApp(AdsManage.getInstance().keyNativeExitApp());
        StartAdsManage.getInstance().setKeyInterAds(AdsManage.getInstance().keyInterSplash());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getIdLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void gotoHome() {
        // Called by the base class when the splash flow is done.
        openActivity(HomeActivity.class);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Preloading here lets later screens, such as the result screen's back press, request an
        // interstitial without starting a fresh load.
        AdsController.getInstance().loadNativeExit();
        AdsManage.getInstance().loadInter();
    }
}
