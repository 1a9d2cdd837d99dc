/*
 * Builds and loads an AppLovin MAX banner view on each call and hands it to the caller through a
 * single onLoaded callback. When the context is a ControlsActivity it becomes the revenue
 * listener. The view gets a black background and a fixed-height, full-width layout before loading
 * starts. Once a banner loads, auto refresh is stopped, so a new banner comes only after a click,
 * which runs loadBanner again with the same arguments. Load and display failures pass null instead
 * of a view.
 */
package com.melnovio.mod.applovin;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.melnovio.mod.base.ControlsActivity;

public class BannerAppLovinManage {

    /**
     * Shared instance returned by getInstance; the class keeps no other state.
     */
    private static volatile BannerAppLovinManage controller;

    public static BannerAppLovinManage getInstance() {
        if(controller == null) {
            synchronized (BannerAppLovinManage.class) {
                controller = new BannerAppLovinManage();
            }
        }
        return controller;
    }
    /**
     * Each call creates a new MaxAdView, and the caller adds it to a layout. The caller must
     * handle null for failures.
     */
    public void loadBanner(Context context, String adsId, BannerAppLovinListener listener) {
        MaxAdView adView = new MaxAdView(adsId,  context );
        if (context instanceof ControlsActivity) {
            adView.setRevenueListener((ControlsActivity) context);
        }
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(@NonNull MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(@NonNull MaxAd ad) {

            }

            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                // Stopping refresh keeps the shown banner fixed until a click triggers a fresh
                // load.
                adView.stopAutoRefresh();
                if(listener != null) {
                    listener.onLoaded(adView);
                }
                System.out.println("AppLovinUtils_alex"+ad);
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {

            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {

            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
                // Load a fresh banner after a click
                if(listener != null) {
                    // The recursive call builds a separate view, so the listener gets a second
                    // onLoaded with the new view to swap in.
                    loadBanner(context, adsId, listener);
                }
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad,  @NonNull MaxError error) {
                if(listener != null) {
                    listener.onLoaded(null);
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                System.out.println("AppLovinUtils_alex failed"+error.getMessage());
                if(listener != null) {
                    listener.onLoaded(null);
                }
            }
        });
        // Height is 90 dp on tablets and 50 dp otherwise, converted to pixels for this device's
        // density.
        int height = AppLovinSdkUtils.dpToPx(context, AppLovinSdkUtils.isTablet(context) ? 90 : 50);
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        adView.setBackgroundColor(Color.BLACK);
        adView.loadAd();
    }
}
