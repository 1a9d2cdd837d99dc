/*
 * Loads one Google native ad and places it in a template view supplied by the caller, inside a
 * container. loadAdsNative checks an update switch, network availability and a stored network
 * name. It then builds an AdLoader whose native-ad callback stores the ad and binds it to the
 * template, while the listener's onAdLoaded moves the template into the container through
 * showAdsNative. The stored NativeAd is shared between that callback and onDestroy, which releases
 * it. Each failure path, including a missing template, reports onLoaded(false) to the listener.
 */
package com.melnovio.mod.ad.natip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.melnovio.mod.R;
import com.melnovio.mod.ad.AdMobManage;
import com.melnovio.mod.controls.AdsController;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.listener.AdsWorkingListener;
import com.melnovio.mod.utils.EmptyUtils;
import com.melnovio.mod.utils.NetworkUtil;
import com.melnovio.mod.utils.ThreadUtils;

public class AdsNative {

    /**
     * Set the first time an ad is shown through showAdsNative and never reset; AdsNativeView reads
     * it so that an ad already shown stays visible after a later failed load.
     */
    private boolean isHasExitAds;
    private NativeAd unifiedNativeAd;

    public boolean isHasExitAds() {
        return isHasExitAds;
    }

    /**
     * The result comes back asynchronously through the listener: onLoaded(true) only after an ad
     * is loaded and a template exists, onLoaded(false) on every other outcome, and onClick on ad
     * clicks.
     */
    public void loadAdsNative(Context context, RelativeLayout containerAds, TemplateNativeView templateNativeView,
                              String typeAds, String keyNative, AdsWorkingListener listener) {
        // When the update switch is on, no request is made and the listener hears of a failure at
        // once.
        if (AdsController.getInstance().isShowAdsUpdate()) {
            if (listener != null) {
                listener.onLoaded(false);
            }
            return;
        }
        DataAdsRemote ads = StorageManage.getInstance().getAds();
        // StorageManage must already hold an ads config here, since getAdsNetwork is called on it
        // directly; both a live network and a non-empty network name are required.
        if (NetworkUtil.isNetworkAvailable(context) && !EmptyUtils.isEmpty(ads.getAdsNetwork())) {
            String adsNetwork = ads.getAdsNetwork();
            AdLoader adLoader = new AdLoader
                    .Builder(context, keyNative)
                    .forNativeAd(nativeAd -> {
                        // The ad is stored before any view work so onDestroy can release it even
                        // if there is no template to show it in. An earlier ad is released first.
                        if (unifiedNativeAd != null) {
                            unifiedNativeAd.destroy();
                        }
                        unifiedNativeAd = nativeAd;
                        // With no template, the ad is still kept for onDestroy but reported as a
                        // failure; onAdLoaded then shows nothing and, because of its own null
                        // check, skips onLoaded(true).
                        if (templateNativeView == null) {
                            if (listener != null) {
                                listener.onLoaded(false);
                            }
                        } else {
                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(context.getResources().getColor(R.color.color_ad_white))).build();
                            templateNativeView.setStyles(styles);
                            templateNativeView.setNativeAd(unifiedNativeAd);
                        }
                    })
                    .withAdListener(
                            new AdListener() {
                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    if (listener != null) {
                                        listener.onClick();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    super.onAdFailedToLoad(adError);
                                    if (listener != null) {
                                        listener.onLoaded(false);
                                    }
                                }

                                // The template is placed in the container before the listener
                                // hears of success, so the ad is already on screen when
                                // onLoaded(true) arrives.
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    showAdsNative(containerAds, templateNativeView, true);
                                    if (listener != null && templateNativeView != null) {
                                        listener.onLoaded(true);
                                    }
                                }
                            })
                    .build();
            // Only the name "admob" (in any case) uses the shared AdMob request; every other name,
            // such as "richadx", gets a plain Ad Manager request.
            if (adsNetwork.equalsIgnoreCase("admob")) {
                adLoader.loadAd(AdMobManage.getInstance().getAdsRequest());
            } else {
                AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                adLoader.loadAd(adRequest);
            }
        } else {
            if (listener != null) {
                listener.onLoaded(false);
            }
        }
    }

    /**
     * Releases the ad stored by the last load, if there is one.
     */
    public void onDestroy() {
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
        }
    }

    /**
     * Work is posted to the main thread because this runs from ad callbacks. Once an ad has been
     * shown, a call with show false returns at once, so a shown ad is never hidden through this
     * method.
     */
    public void showAdsNative(RelativeLayout containerAds, TemplateNativeView templateNativeView,
                              boolean show) {
        ThreadUtils.runOnMainThread(() -> {
            if (isHasExitAds && !show) {
                return;
            }
            if (templateNativeView != null) {
                templateNativeView.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show) {
                    isHasExitAds = true;
                    System.out.println("AdsNative_add");
                    // Clearing the container first detaches the template if it was added before,
                    // so addView does not fail and only one template is left inside.
                    containerAds.removeAllViews();
                    containerAds.addView(templateNativeView);
                }
            }
        });
    }
}
