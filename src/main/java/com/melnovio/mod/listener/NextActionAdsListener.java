/*
 * Next-step callback told whether an ad was shown.
 */
package com.melnovio.mod.listener;

public interface NextActionAdsListener {
    void onNextAction(boolean isShowAds);
}
