/*
 * Loads AppLovin MAX native ads into a template view and passes the filled view to a
 * NativeAppLovinListener. createNativeAdView picks the template from nativeAdStyle and binds its
 * child views by ID. loadNative gives that view to a new loader, keeps the latest MaxAd in a field
 * and destroys the one it replaces. A click loads again with the same arguments, and onDestroy
 * clears the kept ad.
 */
package com.melnovio.mod.applovin;

import android.content.Context;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.melnovio.mod.R;
import com.melnovio.mod.base.ControlsActivity;
import com.melnovio.mod.utils.EmptyUtils;

public class NativeApplovinManage {


    private MaxNativeAdView nativeAdView;
    /**
     * Set by callers before loading; null or empty means the medium template.
     */
    public String nativeAdStyle;
    /**
     * Last loaded ad, kept so the next successful load can destroy it.
     */
    private MaxAd nativeAd;
    public MaxNativeAdView createNativeAdView(Context ctx) {
        // The default is written back into the field, so later calls see style_medium too.
        if(EmptyUtils.isEmpty(nativeAdStyle)){
            nativeAdStyle = "style_medium";
        }
        MaxNativeAdViewBinder binder;
        // Only the exact string style_medium picks the medium layout; any other value, such as
        // style_large, selects the large one. Both templates bind the same view IDs.
        if(nativeAdStyle.equals("style_medium")){
            binder = new MaxNativeAdViewBinder.Builder( R.layout.gnt_applovin_video_medium_template_view )
                    .setTitleTextViewId( R.id.title_text_view )
                    .setBodyTextViewId( R.id.body_text_view )
                    .setAdvertiserTextViewId( R.id.advertiser_textView)
                    .setIconImageViewId( R.id.icon_image_view )
                    .setMediaContentViewGroupId( R.id.media_view_container )
                    .setOptionsContentViewGroupId( R.id.ad_options_view )
                    .setCallToActionButtonId( R.id.cta_button )
                    .build();

        }else {
            binder = new MaxNativeAdViewBinder.Builder( R.layout.gnt_applovin_video_large_template_view )
                    .setTitleTextViewId( R.id.title_text_view )
                    .setBodyTextViewId( R.id.body_text_view )
                    .setAdvertiserTextViewId( R.id.advertiser_textView)
                    .setIconImageViewId( R.id.icon_image_view )
                    .setMediaContentViewGroupId( R.id.media_view_container )
                    .setOptionsContentViewGroupId( R.id.ad_options_view )
                    .setCallToActionButtonId( R.id.cta_button )
                    .build();
        }
        return new MaxNativeAdView( binder, ctx );
    }
    public void loadNative(Context context, String adsId, NativeAppLovinListener listener) {
        // A new loader is made on each call; its listener and revenue listener are set before
        // loadAd.
        final MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader( adsId, context );
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView maxNativeAdView, @NonNull final MaxAd maxAd) {
                // Release the previously loaded ad before keeping the new one
                if ( nativeAd != null ) {
                    nativeAdLoader.destroy( nativeAd );
                }
                // On the first load nativeAd is null, so nothing is destroyed.
                nativeAd = maxAd;
                if(listener != null) listener.onLoaded(maxNativeAdView);
            }


            @Override
            public void onNativeAdLoadFailed(@NonNull final String adUnitId, @NonNull final MaxError error) {
                // Failure reports null rather than using a separate callback, so callers must
                // check before adding the view.
                if(listener != null) listener.onLoaded(null);
            }

            @Override
            public void onNativeAdClicked(@NonNull final MaxAd ad) {
                // Load a fresh native ad after a click
                if(listener != null) {
                    loadNative(context, adsId, listener);
                }
            }
        });
        if (context instanceof ControlsActivity) {
            nativeAdLoader.setRevenueListener((ControlsActivity) context);
        }
        nativeAdLoader.loadAd( createNativeAdView(context) );
    }
    public void onDestroy() {
        System.out.println("AppLovinUtils"+"onDestroy");
        // Only the reference is cleared, so the next load has no earlier ad to destroy.
        nativeAd = null;
    }
}
