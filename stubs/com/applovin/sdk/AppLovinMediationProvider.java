// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.x).
package com.applovin.sdk;

public class AppLovinMediationProvider {
    public static final String MAX = "max";
}
