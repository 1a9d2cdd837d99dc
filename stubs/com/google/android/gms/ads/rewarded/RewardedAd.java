// Stand-in for the Google Mobile Ads SDK (play-services-ads): a rewarded ad that loads (unless the
// MobileAds test switch fails it) and, shown, reports shown, the reward, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    private RewardedAd() {
    }

    /**
     * The context, ad unit ID and request are ignored, whereas the SDK uses all three.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback loadCallback) {
        MobileAds.answerLoad(() -> loadCallback.onAdLoaded(new RewardedAd()),
                loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MobileAds.answerShow(!shown, () -> callback,
                () -> rewardListener.onUserEarnedReward(new RewardItem()));
        shown = true;
    }
}
