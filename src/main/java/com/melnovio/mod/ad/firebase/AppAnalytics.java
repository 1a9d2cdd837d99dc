/*
 * Reports the revenue of an AppLovin MAX ad to Firebase Analytics, packing the ad's network,
 * format, unit id and revenue into one Bundle that is logged under two event names.
 */
package com.melnovio.mod.ad.firebase;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AppAnalytics {

    /**
     * 记录广告收入
     *
     * @param context 上下文
     * @param ad 广告信息
     */
    public static void analyticsMax(Context context, @NonNull MaxAd ad) {
        // The revenue is logged at full double precision.
        double revenue = ad.getRevenue();

        // The same Bundle goes out twice, once under a MAX-specific name and once under the
        // generic "ad_impression" name, so both events carry identical parameters.
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("ad_platform", "appLovin");
        params.putString("ad_source", ad.getNetworkName());
        params.putString("ad_format", ad.getFormat().getLabel());
        params.putString("ad_unit_name", ad.getAdUnitId());
        params.putDouble("value", revenue);
        // The currency is fixed to USD for every ad; the revenue value is passed through without
        // any conversion.
        params.putString("currency", "USD");
        instance.logEvent("ad_impression_max", params);
        instance.logEvent("ad_impression", params);

    }
}
