/*
 * Decides how the app proceeds to main, with or without ads.
 */
package com.melnovio.mod.listener;

public interface OpenAppListener {
    void openMainWithAds(boolean adsOpen);
}
