// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.x): what its full-screen ads share. A load
// reports loaded (unless the AppLovinSdk test switch fails it); showAd() reports displayed, then
// hidden (every caller checks isReady() first), or display failed (AppLovinSdk test switch).
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

abstract class MaxFullscreenAd {
    final MaxAd ad;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format) {
        ad = new MaxAd(adUnitId, format);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        AppLovinSdk.answerLoad(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(ad);
        }, error -> {
            if (listener != null) listener.onAdLoadFailed(ad.getAdUnitId(), error);
        });
    }

    /** The listener is read when each answer is delivered, as callers may set it after showAd(). */
    public void showAd() {
        ready = false;
        AppLovinSdk.post(() -> {
            if (AppLovinSdk.showsFail()) {
                if (listener != null) listener.onAdDisplayFailed(ad, new MaxError(-23, "Display failed (test)"));
                return;
            }
            if (listener != null) listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            onShown();
            // Hidden follows on the next looper turn; the SDK reports it only when the user closes
            // the ad.
            AppLovinSdk.post(() -> {
                if (listener != null) listener.onAdHidden(ad);
            });
        });
    }

    /** Stops all further answers. */
    public void destroy() {
        ready = false;
        listener = null;
        revenueListener = null;
    }

    void onShown() {
    }
}
