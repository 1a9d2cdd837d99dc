/*
 * Callbacks for a full-screen ad being shown, dismissed or failing.
 */
package com.melnovio.mod.applovin;

public interface AppLovinListener {
    void onAdDismissedFullScreenContent();
    void onAdsFailed();
    void onAdShowedFullScreenContent();
}
