/*
 * Loads one Google Mobile Ads native ad and renders it into an inflated native layout inside this
 * view. loadAds picks the ad unit id by typeAds, which is taken from the stored remote settings
 * when empty. It then builds an AdLoader whose native-ad callback inflates layout_native_preview,
 * swaps it into adsView, shows mainAds and fills the assets through pushAdsToViewCustom. Load
 * results and clicks go to the optional AdsWorkingListener. As in the banner host, the first
 * failure flips typeAds between "admob" and "richadx" and retries once, and countAds sends later
 * failures to the listener.
 */
package com.melnovio.mod.ad.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.melnovio.mod.R;
import com.melnovio.mod.ad.AdMobManage;
import com.melnovio.mod.ad.GaMobManage;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.listener.AdsWorkingListener;
import com.melnovio.mod.utils.EmptyUtils;
import com.melnovio.mod.utils.NetworkUtil;

public class BannerNativeSmallView extends RelativeLayout {
    /**
     * Kept for inflating the native layout and for the connectivity check in loadAds.
     */
    private Context context;
    private FrameLayout adsView;
    private RelativeLayout mainAds;
    /**
     * Failure counter: 0 allows a single retry on the other network, and once it is 1, failures go
     * to the listener. Nothing here resets it.
     */
    private int countAds;
    private String typeAds;
    private View root;
    private AdsWorkingListener adListener;
    /**
     * Detaches any earlier root before inflating again and looks up adsView, the holder for the
     * rendered ad, and mainAds, which is made visible when an ad arrives.
     */
    private void initView(Context context) {
        if (root != null) {
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                parent.removeView(root);
            }
        }
        root = LayoutInflater.from(context).inflate(R.layout.layout_banner_native_ads, this, true);
        this.context = context;
        adsView = root.findViewById(R.id.adsView);
        mainAds = root.findViewById(R.id.mainAds);
    }


    /**
     * An empty network name or no connectivity returns silently. An empty ad unit id reports
     * false. This method does not check whether ads were removed.
     */
    public void loadAds() {
        DataAdsRemote dataAds = StorageManage.getInstance().getAds();
        if (EmptyUtils.isEmpty(dataAds.getAdsNetwork())) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        // typeAds is filled only when empty, so the network chosen after a failure survives the
        // retry call.
        if (EmptyUtils.isEmpty(typeAds)) {
            typeAds = dataAds.getAdsNetwork();
        }
        String idAds;
        // Any value other than "admob" takes the native key from GaMobManage.
        if (typeAds.equalsIgnoreCase("admob")) {
            idAds = AdMobManage.getInstance().getKeyNative();
        } else {
            idAds = GaMobManage.getInstance().getKeyNative();
        }
        System.out.println("KEY_NATIVE" +idAds);
        if(EmptyUtils.isEmpty(idAds)){
            if(adListener!=null){
                adListener.onLoaded(false);
            }
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, idAds);
        builder.forNativeAd(
                        nativeAd -> {
                            // The ad layout is inflated without a parent, then added to adsView
                            // after clearing it, so only the newest native ad is shown.
                            NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.layout_native_preview, null);
                            adsView.removeAllViews();
                            adsView.addView(adView);
                            mainAds.setVisibility(VISIBLE);
                            pushAdsToViewCustom(nativeAd, adView);
                        });

        AdListener listener = new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (adListener != null) {
                    // Clicks are forwarded to the listener; AdsBannerView reacts to them by
                    // reloading.
                    adListener.onClick();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // Example: typeAds "admob" fails while countAds is 0, so countAds becomes 1,
                // typeAds becomes "richadx" and loadAds runs again with the other key. A second
                // failure reports false.
                if (countAds == 0) {
                    countAds = countAds + 1;
                    if (typeAds.equalsIgnoreCase("admob")) {
                        typeAds = "richadx";
                    } else {
                        typeAds = "admob";
                    }

                    loadAds();
                } else {
                    if (adListener != null) {
                        adListener.onLoaded(false);
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                // Only reports success; the rendering happens in the forNativeAd callback above.
                super.onAdLoaded();
                if (adListener != null) {
                    adListener.onLoaded(true);
                }
            }
        };
        AdLoader adLoader = builder.withAdListener(listener)
                .build();
        // "admob" uses the request from AdMobManage, and every other network gets a plain
        // AdManagerAdRequest.
        if (typeAds.equalsIgnoreCase("admob")) {
            adLoader.loadAd(AdMobManage.getInstance().getAdsRequest());
        } else {
            AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder().build();
            adLoader.loadAd(adManagerAdRequest);
        }
    }

    /**
     * Registers the headline, body, call-to-action, icon and advertiser views by id, then fills
     * every asset in its own try block. A failed cast or a bad asset affects only that asset and
     * is printed, not thrown. Missing text assets become INVISIBLE so the layout keeps its space,
     * while a missing icon becomes GONE. Price, store and star rating views are not registered in
     * this method, so those blocks act only if they were set on adView elsewhere.
     */
    public void pushAdsToViewCustom(NativeAd ads, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        try {
            TextView headlineView = (TextView) adView.getHeadlineView();
            if (headlineView != null) {
                headlineView.setText(ads.getHeadline());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            View bodyView = adView.getBodyView();
            if (bodyView == null) {
                return;
            }
            if (ads.getBody() == null) {
                bodyView.setVisibility(View.INVISIBLE);
            } else {
                bodyView.setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(ads.getBody());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (adView.getCallToActionView() != null) {
                // A null call-to-action hides the button but keeps its space.
                if (ads.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getCallToActionView()).setText(ads.getCallToAction());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (adView.getIconView() != null) {
                // Without an icon the view is GONE, so neighbouring views can take its space.
                if (ads.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            ads.getIcon().getDrawable()
                    );
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (adView.getPriceView() != null) {
                if (ads.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(ads.getPrice());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (adView.getStoreView() != null) {
                if (ads.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(ads.getStore());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (adView.getStarRatingView() != null) {
                // The rating is a Double, so it is converted with floatValue for the RatingBar.
                if (ads.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(ads.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (adView.getAdvertiserView() != null) {
                if (ads.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(ads.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // setNativeAd comes after every asset view has been registered and filled, so the ad is
        // bound to the finished views.
        adView.setNativeAd(ads);
    }

    /**
     * Optional listener for load results and clicks; each call site checks it for null.
     */
    public void setAdListener(AdsWorkingListener listener) {
        this.adListener = listener;
    }

    /**
     * Each constructor inflates the layout immediately; loading waits for an explicit loadAds
     * call.
     */
    public BannerNativeSmallView(Context context) {
        super(context);
        initView(context);
    }

    public BannerNativeSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BannerNativeSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
