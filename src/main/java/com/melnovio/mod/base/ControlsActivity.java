package com.melnovio.mod.base;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.melnovio.mod.ad.firebase.AppAnalytics;

/**
 * Host activity of MAX ads: reports their revenue to analytics.
 */
public abstract class ControlsActivity extends AppCompatActivity implements MaxAdRevenueListener {

    @Override
    public void onAdRevenuePaid(@NonNull MaxAd ad) {
        // Every ad whose revenue listener is this activity is reported here.
        AppAnalytics.analyticsMax(this, ad);
    }
}
