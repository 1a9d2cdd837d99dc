// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.x): the reward a rewarded ad hands over.
package com.applovin.mediation;

public class MaxReward {
}
