// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.x): the native ad view, a plain empty view
// (the binder's template is not inflated).
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
    }
}
