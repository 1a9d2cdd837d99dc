// Stand-in for the Google Mobile Ads SDK (play-services-ads): a banner that reports loaded and
// shows a plain empty view of the banner's height.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.answerLoad(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
                // Impression arrives with the load here, not when shown as in the SDK.
                adListener.onAdImpression();
            }
        }, error -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }
}
