/*
 * Inflates a native ad template into itself and binds a loaded NativeAd to it. The constructor
 * picks the layout and looks up the asset views once. setNativeAd registers those views with the
 * NativeAdView and fills their text and icon before handing over the ad. setStyles can change the
 * background independently of the ad.
 */
package com.melnovio.mod.ad.natip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.melnovio.mod.R;

/**
 * Native ad template: "small" gives the one-row template, any other type the medium one.
 */
public class TemplateNativeView extends FrameLayout {
    private final NativeAdView nativeAdView;
    private final TextView primaryView;
    private final TextView bodyView;
    private final Button callToActionView;
    private final ImageView iconView;
    private final View background;

    public TemplateNativeView(Context context, String adsType) {
        super(context);
        // The match ignores case, so "SMALL" also picks the small layout. Null or any other string
        // gives the medium layout.
        int layout = "small".equalsIgnoreCase(adsType) ? R.layout.native_small_template_view
                : R.layout.native_medium_template_view;
        // attachToRoot is true, so this FrameLayout becomes the parent and the findViewById calls
        // below search the inflated template.
        LayoutInflater.from(context).inflate(layout, this, true);
        nativeAdView = findViewById(R.id.native_ad_view);
        primaryView = findViewById(R.id.primary);
        bodyView = findViewById(R.id.body);
        callToActionView = findViewById(R.id.cta);
        iconView = findViewById(R.id.icon);
        background = findViewById(R.id.background);
    }

    public void setStyles(NativeTemplateStyle styles) {
        // A style with no background color leaves the layout's own background unchanged.
        if (styles.getMainBackgroundColor() != null) {
            background.setBackground(styles.getMainBackgroundColor());
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        nativeAdView.setHeadlineView(primaryView);
        nativeAdView.setBodyView(bodyView);
        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setIconView(iconView);
        primaryView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() != null) {
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
            // The icon view is shown again here because an earlier ad with no icon may have set it
            // to GONE.
            iconView.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the missing icon takes no space in the row.
            iconView.setVisibility(GONE);
        }
        // Called after the asset views are registered and filled, so the ad is linked to views
        // that already hold its content.
        nativeAdView.setNativeAd(nativeAd);
    }
}
