/*
 * Loads and shows app-open ads through one of two ad networks, chosen on each call by the stored
 * remote ad config: Google AdMob when getTypeAdmobBuild() is true, AppLovin MAX otherwise. A
 * single shared instance holds at most one loaded ad per network and an in-flight flag.
 * loadAdsBackgrounded fills that slot, showAdIfAvailable or showAppForegrounded empties it, and a
 * new load can start only once the slot is empty and no load is pending. Callers get
 * onLoadAds(boolean) after a load attempt and onNextAction when their flow may continue after an
 * ad closes or cannot show. onDestroy drops both ads and the shared instance.
 */
package com.melnovio.mod.controls;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.melnovio.mod.R;
import com.melnovio.mod.WorkingApp;
import com.melnovio.mod.ad.AdMobManage;
import com.melnovio.mod.ad.firebase.AppAnalytics;
import com.melnovio.mod.base.WorkingManager;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.listener.AdsOpenExitListener;
import com.melnovio.mod.utils.EmptyUtils;
import com.melnovio.mod.utils.EventUtils;
import com.melnovio.mod.utils.ThreadUtils;

import javax.annotation.Nullable;

public class AppOpenController {

    /**
     * Cleared by onDestroy, so the next getInstance call builds a fresh controller with no ad and
     * no pending load.
     */
    private static volatile AppOpenController controller;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Set when a MAX load starts, and nulled when that load fails, its ad is hidden or fails to
     * display, or onDestroy runs; on the MAX path isAdAvailable reads non-null as an ad being
     * held.
     */
    private MaxAppOpenAd maxAppOpenAd;
    /**
     * True while a load started by loadAdsBackgrounded is pending; each result path resets it, and
     * while it is set further load requests return at once without calling their listener.
     */
    private boolean isLoadAds;
    /**
     * The loaded AdMob ad; nulled once it is dismissed or fails to show, which lets a new load
     * start.
     */
    private AppOpenAd appOpenAd = null;


    public static AppOpenController getInstance() {
        if (controller == null) {
            synchronized (AppOpenController.class) {
                if (controller == null)
                    controller = new AppOpenController();
            }
        }
        return controller;
    }


    /**
     * Starts an AdMob load only when no ad is held and the key is non-empty; otherwise no callback
     * runs and the listener hears nothing. Success reports true even when the SDK hands back a
     * null ad, which leaves appOpenAd unchanged.
     */
    public void fetchAd(String admobKey, AdsOpenExitListener exitListener) {
        if (!isAdAvailable() && !EmptyUtils.isEmpty(admobKey)) {
            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@Nullable AppOpenAd ad) {
                            System.out.println("DKMMMMLoaded");
                            if (ad != null) {
                                appOpenAd = ad;
                            }
                            if (exitListener != null) {
                                exitListener.onLoadAds(true);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@Nullable LoadAdError loadAdError) {
                            if (exitListener != null) {
                                exitListener.onLoadAds(false);
                            }
                        }

                    };
            AppOpenAd.load(WorkingApp.getInstance().getApplicationContext(), admobKey, AdMobManage.getInstance().getAdsRequest(), loadCallback);
        }
    }

    /**
     * Answers only for the network of the current config: an AdMob ad held while the config says
     * MAX counts as not available, and the reverse.
     */
    public boolean isAdAvailable() {
        if (StorageManage.getInstance().getAds().getTypeAdmobBuild())
            return appOpenAd != null;
        return maxAppOpenAd != null;
    }

    /**
     * Loads with the non-splash key; unlike the no-argument overload it does not skip during the
     * splash screen or when ads are removed.
     */
    public void loadAdsBackgrounded(AdsOpenExitListener listener) {
        loadAdsBackgrounded(false, listener);
    }

    /**
     * Runs on the main thread and loads only when the remote config exists and enables ads on
     * resume; the no-argument load adds its own splash and remove-ads checks.
     */
    public void loadAutoOpenApp() {
        ThreadUtils.runOnMainThread(() -> {
            DataAdsRemote ads = StorageManage.getInstance().getAds();
            if (ads != null)
                if (ads.isAdsResume()) {
                    loadAdsBackgrounded();
                }
        });
    }

    /**
     * Frees both ads and clears the shared instance; callbacks of a load still pending write into
     * the detached old object, while getInstance returns a new, empty one.
     */
    public void onDestroy() {
        appOpenAd = null;
        if (maxAppOpenAd != null)
            maxAppOpenAd.destroy();
        maxAppOpenAd = null;
        controller = null;
    }

    /**
     * Shows the held ad of the current network; onNextAction fires once the ad closes or fails, or
     * at once when there is nothing to show.
     */
    public void showAdIfAvailable(final AdsOpenExitListener exitListener) {

        System.out.println("DKMMMMMMMMMMM----isAdAvailable" + isAdAvailable());
        if (StorageManage.getInstance().getAds().getTypeAdmobBuild()) {
            // On the AdMob path, with no ad held or no live activity, the caller goes on at once.
            if (isAdAvailable()) {

                // Dismissal and show failure both release the ad and hand control back, so the
                // caller continues whether or not the ad played.
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Set the reference to null so isAdAvailable() returns false.
                                appOpenAd = null;
                                System.out.println("showAdIfAvailable" + exitListener);
                                if (exitListener != null)
                                    exitListener.onNextAction();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@Nullable AdError adError) {
                                // Set the reference to null so isAdAvailable() returns false.
                                if (exitListener != null)
                                    exitListener.onNextAction();
                                appOpenAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }
                        };
                // The callback is attached before the activity check, so an early return below
                // leaves it set on the still-held ad for a later show.
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);


                // The ad needs a live activity to draw over; a missing or finishing top activity
                // counts as nothing to show.
                Activity activity = WorkingManager.getTopActivity();
                if (activity == null || activity.isFinishing()) {
                    if (exitListener != null)
                        exitListener.onNextAction();
                    return;
                }
                appOpenAd.show(activity);
            } else if (exitListener != null) {
                exitListener.onNextAction();
            }
        } else {
            if (maxAppOpenAd == null || !maxAppOpenAd.isReady()) {
                exitListener.onNextAction();
                return;
            }
            maxAppOpenAd.showAd();
            // This listener is for the show just started: hiding calls onNextAction and destroys
            // the ad so a new load can start, while a display failure only calls onNextAction and
            // keeps the ad reference.
            maxAppOpenAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(@NonNull MaxAd maxAd) {

                }

                @Override
                public void onAdDisplayed(@NonNull MaxAd maxAd) {

                }

                @Override
                public void onAdHidden(@NonNull MaxAd maxAd) {
                    if (exitListener != null)
                        exitListener.onNextAction();
                    if (maxAppOpenAd != null)
                        maxAppOpenAd.destroy();
                    maxAppOpenAd = null;
                }

                @Override
                public void onAdClicked(@NonNull MaxAd maxAd) {

                }

                @Override
                public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
                }

                @Override
                public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
                    if (exitListener != null)
                        exitListener.onNextAction();
                }
            });

        }

    }


    /**
     * Handles the app returning to the foreground: does nothing during splash, after ads are
     * removed, without config, or while AdsController reports an ad on screen.
     */
    public void showAppForegrounded() {
        if (WorkingManager.isActiveSplash()) return;
        if (StorageManage.getInstance().isRemoveAds()) return;
        System.out.println("AppStateMonitorFOREGROUNDshowAppForegrounded");
        DataAdsRemote ads = StorageManage.getInstance().getAds();
        if (ads == null || AdsController.getInstance().checkShowAdsInScreen())
            return;
        ThreadUtils.runOnMainThread(() -> {
            if (ads.getTypeAdmobBuild()) {
                // The AdMob show gets an empty listener, as nothing waits to continue after a
                // resume ad.
                showAdIfAvailable(() -> {

                });
            } else {
                // The MAX ad is shown without a new listener, so the one set in
                // loadAdsBackgrounded handles hiding by destroying the ad and clearing the slot.
                boolean isOpenMaxApplovin = maxAppOpenAd != null && maxAppOpenAd.isReady();
                System.out.println("AppStateMonitorFOREGROUNDshowAppForegrounded_isOpenMaxApplovin" + isOpenMaxApplovin);
                if (isOpenMaxApplovin) {
                    maxAppOpenAd.showAd();
                }
            }
        });
        // Logged each time the guards pass, even when no ad turns out to be ready, since the show
        // itself runs later on the main thread.
        EventUtils.getInstance().logEvent("show_ads_on_resum_app");
    }

    /**
     * A pending load, missing config or an already held ad returns without calling the listener; a
     * store-update block or an empty key reports onLoadAds(false).
     */
    public void loadAdsBackgrounded(boolean isSplash, AdsOpenExitListener exitListener) {
        DataAdsRemote ads = StorageManage.getInstance().getAds();
        if (isLoadAds) return;
        if (ads == null) return;
        if (isAdAvailable()) return;
        // Set before branching; each early return below clears it again before calling the
        // listener, so that listener may start another load.
        isLoadAds = true;
        if (ads.isDisableAdsWhenUpdateStore()) {
            isLoadAds = false;
            if (exitListener != null)
                exitListener.onLoadAds(false);
            return;
        }
        if (ads.getTypeAdmobBuild()) {
            String admobKey = ads.getKeyOpenAppBeta(isSplash);
            // No key: nothing loads, and the caller goes on as after a failed load.
            if (EmptyUtils.isEmpty(admobKey)) {
                isLoadAds = false;
                if (exitListener != null)
                    exitListener.onLoadAds(false);
                return;
            }
            // The wrapper clears isLoadAds before forwarding, so a listener that reacts to the
            // result by loading again is not blocked.
            fetchAd(admobKey, new AdsOpenExitListener() {
                @Override
                public void onLoadAds(boolean isLoad) {
                    isLoadAds = false;
                    if (exitListener != null)
                        exitListener.onLoadAds(isLoad);
                }

                @Override
                public void onNextAction() {
                    if (exitListener != null)
                        exitListener.onNextAction();
                }
            });
        } else {
            System.out.println("AppStateMonitor_loadAdsBackgrounded_start");
            isLoadAds = true;
            Context context = WorkingApp.getInstance().getApplicationContext();
            // A fresh MAX ad is built for each load, keyed by a string resource; this point is
            // reached only when maxAppOpenAd is null, as isAdAvailable was false under the MAX
            // config.
            maxAppOpenAd = new MaxAppOpenAd(context.getString(R.string.key_max_open_app), context);
            maxAppOpenAd.setRevenueListener(ad -> AppAnalytics.analyticsMax(context, ad));
            maxAppOpenAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(@NonNull MaxAd maxAd) {
                    System.out.println("AppStateMonitor_loadAdsBackgroundedDone");
                    isLoadAds = false;
                    if (exitListener != null)
                        exitListener.onLoadAds(true);
                }

                @Override
                public void onAdDisplayed(@NonNull MaxAd maxAd) {

                }

                @Override
                public void onAdHidden(@NonNull MaxAd maxAd) {
                    // Runs when an ad shown by showAppForegrounded closes, since that path keeps
                    // this listener; destroying and nulling lets the next load start.
                    if (maxAppOpenAd != null)
                        maxAppOpenAd.destroy();
                    if (exitListener != null) exitListener.onNextAction();
                    maxAppOpenAd = null;
                }

                @Override
                public void onAdClicked(@NonNull MaxAd maxAd) {

                }

                @Override
                public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
                    System.out.println("AppStateMonitor_loadAdsBackgroundedFail");
                    isLoadAds = false;
                    if (exitListener != null)
                        exitListener.onLoadAds(false);
                    // Freeing the failed ad makes isAdAvailable false, so a later call can retry.
                    if (maxAppOpenAd != null)
                        maxAppOpenAd.destroy();
                    maxAppOpenAd = null;
                }

                @Override
                public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
                    // A display failure reports through onLoadAds(false), not onNextAction, and
                    // frees the ad.
                    if (exitListener != null)
                        exitListener.onLoadAds(false);
                    if (maxAppOpenAd != null)
                        maxAppOpenAd.destroy();
                    maxAppOpenAd = null;
                    isLoadAds = false;
                }
            });
            maxAppOpenAd.loadAd();
        }
    }

    /**
     * Skips splash and removed ads, then loads with the non-splash key and an empty listener.
     */
    public void loadAdsBackgrounded() {
        if (WorkingManager.isActiveSplash()) return;
        if (StorageManage.getInstance().isRemoveAds()) return;
        loadAdsBackgrounded(() -> {
        });
    }
}
