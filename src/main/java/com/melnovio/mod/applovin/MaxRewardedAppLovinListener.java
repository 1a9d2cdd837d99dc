/*
 * Rewarded ad callbacks, adding the loaded ad and the error when showing fails.
 */
package com.melnovio.mod.applovin;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxRewardedAd;

public interface MaxRewardedAppLovinListener extends AppLovinListener {
    void onLoaded(MaxRewardedAd rewardedAd);
    void onAdFailedToShowFullScreenContent(MaxError adError);
}
