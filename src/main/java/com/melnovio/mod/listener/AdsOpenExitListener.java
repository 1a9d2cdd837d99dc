/*
 * Callback for moving on after an exit or open ad.
 */
package com.melnovio.mod.listener;

public interface AdsOpenExitListener {
    void onNextAction();

    /**
     * Optional load-result hook, a no-op unless overridden.
     */
    default void onLoadAds(boolean isSuccess){};
}
