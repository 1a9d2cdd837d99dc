// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.x).
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
