/*
 * Optional hooks, each a default no-op, receiving exit or home native ad views.
 */
package com.melnovio.mod.listener;

import com.melnovio.mod.ad.natip.AdsNativeView;

public interface NativeLoadBeforeListener {
    default void loadNativeExit(AdsNativeView adsNativeView){};
    default void loadNativeHome(AdsNativeView adsNativeView){};
}
