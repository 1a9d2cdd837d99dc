// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.x): the ad an answer is about (no revenue).
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    /**
     * The name is fixed here, while the SDK reports the network that served the ad.
     */
    public String getNetworkName() {
        return "AppLovin";
    }

    public double getRevenue() {
        return 0;
    }
}
