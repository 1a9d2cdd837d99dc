// Stand-in for the Google Mobile Ads SDK (play-services-ads): the reward a rewarded ad hands over.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
