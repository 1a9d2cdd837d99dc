/*
 * Loads an AppLovin MAX rewarded ad for an activity and forwards its events to a
 * MaxRewardedAppLovinListener. It tracks in adsShowed whether the ad is on screen, and
 * checkShowAdsInScreen reads that flag. The flag turns true on display and false on hide, load
 * failure, display failure or an unusable activity. The ad is destroyed after it hides or fails,
 * so each show needs a new loadRewardedAd call. A click also starts a new load.
 */
package com.melnovio.mod.applovin;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.melnovio.mod.base.ControlsActivity;

public class MaxRewardedApplovinManage {
    /**
     * Shared by every load on this instance; only the latest event decides its value.
     */
    private boolean adsShowed;
    private static volatile MaxRewardedApplovinManage controller;

    public static MaxRewardedApplovinManage getInstance() {
        if(controller == null) {
            synchronized (MaxRewardedApplovinManage.class) {
                if(controller == null) controller = new MaxRewardedApplovinManage();
            }
        }
        return controller;
    }
    public boolean checkShowAdsInScreen() {
        return adsShowed;
    }

    public void loadRewardedAd(final AppCompatActivity activity, final String adsId, final MaxRewardedAppLovinListener listener) {
        if(activity == null || activity.isFinishing()) {
            // Unlike the interstitial manager, this reports a null or finishing activity to the
            // listener as a failure.
            if(listener != null) listener.onAdsFailed();
            adsShowed = false;
            return;
        }
        // The SDK's factory shares the ad object per ad unit ID, so setting the listener below
        // replaces any earlier one for that ID.
        final MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(adsId, activity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                // The revenue listener is attached only after loading, and skipped if the activity
                // started finishing meanwhile.
                if (activity instanceof ControlsActivity) {
                    if(!activity.isFinishing())
                        rewardedAd.setRevenueListener((ControlsActivity) activity);
                }
                if(listener != null) listener.onLoaded(rewardedAd);
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                rewardedAd.destroy();
                if(listener != null) listener.onAdFailedToShowFullScreenContent(error);
                adsShowed = false;
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
                // Load a fresh rewarded ad after a click
                loadRewardedAd(activity, adsId, listener);
            }

            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                rewardedAd.destroy();
                if(listener != null) listener.onAdsFailed();
                adsShowed = false;
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
                if(listener != null) listener.onAdShowedFullScreenContent();
                // Set after the callback, so a listener checking during
                // onAdShowedFullScreenContent still sees the old value.
                adsShowed = true;
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
                rewardedAd.destroy();
                if(listener != null) listener.onAdDismissedFullScreenContent();
                adsShowed = false;
            }

            @Override
            public void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward) {

            }

            @Override
            public void onRewardedVideoStarted(@NonNull MaxAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(@NonNull MaxAd ad) {

            }
        });
        rewardedAd.loadAd();
    }
    public void onDestroy() {
        // Dropping the shared instance makes the next getInstance create a new one with adsShowed
        // false.
        controller = null;
    }

}
