/*
 * Loads an AppLovin MAX interstitial for an activity and forwards its lifecycle to an
 * InterstitialAppLovinListener. On load, the ad object itself is handed over, so the caller
 * decides when to show it. Display and hide map to the shown and dismissed callbacks, and both
 * load and display failures map to onAdsFailed. Clicks are ignored.
 */
package com.melnovio.mod.applovin;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.melnovio.mod.base.ControlsActivity;

public class InterstitialApplovinManage {

    private static volatile InterstitialApplovinManage controller;

    /**
     * Created lazily under a double-checked lock on the class; the volatile field makes the
     * published instance visible across threads.
     */
    public static InterstitialApplovinManage getInstance() {
        if(controller == null) {
            synchronized (InterstitialApplovinManage.class) {
                if(controller == null) controller = new InterstitialApplovinManage();
            }
        }
        return controller;
    }
    public void loadInterstitial(final AppCompatActivity activity, String adsId, InterstitialAppLovinListener listener) {
        // A missing or finishing activity ends the call with no callback at all, so the listener
        // never hears of it.
        if(activity == null || activity.isFinishing()) {
            return;
        }
        // A new ad object is made on each call; nothing here keeps or destroys earlier ones.
        final MaxInterstitialAd interstitialAd = new MaxInterstitialAd( adsId, activity );
        if (activity instanceof ControlsActivity) {
            interstitialAd.setRevenueListener((ControlsActivity) activity);
        }
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd maxAd) {
                if(listener != null) {
                    listener.onLoaded(interstitialAd);
                }
                System.out.println("AppLovinUtils_alex"+maxAd);
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd maxAd) {
                if(listener != null) listener.onAdShowedFullScreenContent();
            }

            @Override
            public void onAdHidden(@NonNull MaxAd maxAd) {
                if(listener != null) listener.onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdClicked(@NonNull MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed( @NonNull String adUnitId, @NonNull MaxError maxError) {
                if(listener != null) listener.onAdsFailed();
            }

            @Override
            public void onAdDisplayFailed( @NonNull MaxAd ad, @NonNull MaxError error) {
                if(listener != null) listener.onAdsFailed();
            }

        } );

        interstitialAd.loadAd();

    }
}
