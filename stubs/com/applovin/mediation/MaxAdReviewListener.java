// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.x).
package com.applovin.mediation;

public interface MaxAdReviewListener {
    void onCreativeIdGenerated(String creativeId, MaxAd ad);
}
