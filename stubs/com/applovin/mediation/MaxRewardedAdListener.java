// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.x, which still has the rewarded-video
// started/completed callbacks).
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);

    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);
}
