/*
 * Shows a banner ad inside an inflated container that stays hidden until an ad has loaded. Loading
 * starts either on the container's first global layout after the view is attached (unless it was
 * built with isLoadAdsByClass true) or through an explicit loadBannerAds call, and the
 * initialLayoutComplete flag lets that entry run only once. loadAdsBanner reads stored remote ad
 * settings and takes one of two paths: Google Mobile Ads (a native-style small banner or an
 * adaptive AdView) or an AppLovin MAX banner. typeAds and countAds carry state between retries: on
 * the AdView path, the first failure swaps the network and reloads, and a later failure is
 * reported to the optional listener.
 */
package com.melnovio.mod.ad.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.melnovio.mod.R;
import com.melnovio.mod.ad.AdMobManage;
import com.melnovio.mod.ad.GaMobManage;
import com.melnovio.mod.applovin.BannerAppLovinListener;
import com.melnovio.mod.applovin.BannerAppLovinManage;
import com.melnovio.mod.base.WorkingActivity;
import com.melnovio.mod.base.WorkingManager;
import com.melnovio.mod.controls.AdsController;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.listener.AdsWorkingListener;
import com.melnovio.mod.payment.PaymentController;
import com.melnovio.mod.utils.EmptyUtils;
import com.melnovio.mod.utils.NetworkUtil;
import com.melnovio.mod.utils.ThreadUtils;

import org.jetbrains.annotations.NotNull;

public class AdsBannerView extends FrameLayout {
    private View root;
    /**
     * Set by the first loadBannerAds call, so the repeated global-layout callbacks and any later
     * calls do nothing.
     */
    private boolean initialLayoutComplete;
    private RelativeLayout containerAds;
    /**
     * Failure counter for the adaptive AdView path. At 0 a failure triggers one retry on the other
     * network; once it is 1, failures go to the listener. Nothing here resets it.
     */
    private int countAds;
    /**
     * Network name, filled from the remote data when empty and compared case-insensitively. On the
     * first AdView failure it flips between "admob" and "richadx".
     */
    private String typeAds;
    /**
     * When true, attaching to a window does not start loading, and the owner has to call
     * loadBannerAds.
     */
    private boolean isLoadAdsByClass;
    /**
     * Ad unit id passed to the AppLovin MAX banner load.
     */
    private String keyIdBanner;
    private LoadAdsBannerLoadedListener loadAdsBannerLoadedListener;
    /**
     * A previously inflated root is detached before inflating again, so repeated calls do not
     * stack layouts. The container starts GONE and is shown only from the load callbacks.
     */
    private void initView(Context context) {
        if (root != null) {
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                parent.removeView(root);
            }
        }
        root = LayoutInflater.from(context)
                    .inflate(R.layout.layout_item_ads_banner, this, true);
        containerAds = root.findViewById(R.id.templateViewAds);
        containerAds.setVisibility(View.GONE);
    }

    /**
     * Loading waits until the container has been laid out, so getAdSize can read its real width.
     * The listener fires on every layout pass, and loadBannerAds ignores all but the first.
     */
    private void loadAds() {
        ViewTreeObserver observer = containerAds.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(this::loadBannerAds);
    }

    private void loadBannerAdsAdmob(DataAdsRemote dataAdsRemote) {
        // A native-style banner does its own loading, and its view is swapped into the container
        // only when it reports success.
        if (dataAdsRemote.typeBannerNative()) {
            BannerNativeSmallView bannerNativeSmallView = new BannerNativeSmallView(getContext());
            bannerNativeSmallView.setAdListener(new AdsWorkingListener() {
                @Override
                public void onClick() {
                    // A click on the native banner starts a full reload, and the new ad replaces
                    // the clicked one in the container.
                    loadAdsBanner();
                }
                @Override
                public void onLoaded(boolean isLoaded) {
                    if (loadAdsBannerLoadedListener != null) {
                        loadAdsBannerLoadedListener.onLoaded(isLoaded);
                    }
                    if (isLoaded) {
                        containerAds.removeAllViews();
                        containerAds.addView(bannerNativeSmallView);
                        containerAds.setVisibility(View.VISIBLE);
                    }
                }
            });
            bannerNativeSmallView.loadAds();
            return;
        }
        String keyBanner;
        // Any value other than "admob" takes the key from GaMobManage.
        if (typeAds.equalsIgnoreCase("admob")) {
            keyBanner = AdMobManage.getInstance().getKeyBanner();
        } else {
            keyBanner = GaMobManage.getInstance().getKeyBanner();
        }
        // With an empty key nothing is loaded and the listener is not called.
        if (EmptyUtils.isNotEmpty(keyBanner)) {
            AdView adView = new AdView(this.getContext());
            final AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            adView.setAdUnitId(keyBanner);
            containerAds.setClickable(false);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // Example: typeAds "admob" fails while countAds is 0, so countAds becomes 1,
                    // typeAds becomes "richadx" and loadAdsBanner runs again. A second failure
                    // then reports false.
                    if (countAds == 0) {
                        countAds = countAds + 1;
                        if (typeAds.equalsIgnoreCase("admob")) {
                            typeAds = "richadx";
                        } else {
                            typeAds = "admob";
                        }
                        loadAdsBanner();
                    } else {
                        if (loadAdsBannerLoadedListener != null) {
                            loadAdsBannerLoadedListener.onLoaded(false);
                        }
                    }
                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdLoaded() {
                    if (loadAdsBannerLoadedListener != null) {
                        loadAdsBannerLoadedListener.onLoaded(true);
                    }
                    if (containerAds != null) {
                        containerAds.setVisibility(View.VISIBLE);
                        adView.setVisibility(View.VISIBLE);
                        if (containerAds != null) {
                            // The container is cleared first, so it holds only the newest AdView.
                            containerAds.removeAllViews();
                        }
                        containerAds.addView(adView);
                    }
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A click on the banner triggers a fresh load through loadAdsBanner.
                    loadAdsBanner();
                }
            });
            // "admob" uses the request from AdMobManage, and every other network gets a plain
            // AdManagerAdRequest.
            if (typeAds.equalsIgnoreCase("admob")) {
                adView.loadAd(AdMobManage.getInstance().getAdsRequest());
            } else {
                AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder().build();
                adView.loadAd(adManagerAdRequest);
            }
        }
    }

    /**
     * Each guard below returns without calling the listener: missing stored data, an empty network
     * name, ads removed or no connectivity.
     */
    private void loadAdsBanner() {
        System.out.println("LOAD_BANNER1");
        DataAdsRemote dataAds = StorageManage.getInstance().getAds();
        if (dataAds != null) {
            if (EmptyUtils.isEmpty(dataAds.getAdsNetwork())) {
                return;
            }
            if (StorageManage.getInstance().isRemoveAds() || !NetworkUtil.isNetworkAvailable(getContext())) {
                return;
            }
            // typeAds is filled only when empty, so a network swapped in after a failure is kept
            // on later reloads.
            if (EmptyUtils.isEmpty(typeAds)) {
                typeAds = dataAds.getAdsNetwork();
            }
            // When isDisableAdsWhenUpdateStore is set, no banner is requested at all.
            if (!(dataAds.isDisableAdsWhenUpdateStore())) {
                if (dataAds.getTypeAdmobBuild()) {
                    loadBannerAdsAdmob(dataAds);
                    return;
                }
                // Load the AppLovin MAX banner
                BannerAppLovinManage
                        .getInstance()
                        .loadBanner(WorkingManager.getTopActivity(), keyIdBanner, new BannerAppLovinListener() {
                            // A null MAX view reports false and hides this whole view, not just
                            // the container.
                            @Override
                            public void onLoaded(MaxAdView adView) {
                                if (loadAdsBannerLoadedListener != null) {
                                    loadAdsBannerLoadedListener.onLoaded(adView != null);
                                }
                                if (containerAds != null && adView != null) {
                                    containerAds.setVisibility(View.VISIBLE);
                                    adView.setVisibility(View.VISIBLE);
                                    if (containerAds != null) {
                                        containerAds.removeAllViews();
                                    }
                                    // The MAX banner fills the width at the fixed height from the
                                    // banner_height dimension.
                                    int bannerHeight = getResources().getDimensionPixelSize(R.dimen.banner_height);
                                    adView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight));
                                    containerAds.addView(adView);
                                } else {
                                    AdsBannerView.this.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        }

    }

    /**
     * Runs its body once per instance. It registers hideReceiver for local broadcasts whose action
     * is PaymentController's class name, and that registration happens even when AdsController's
     * isShowAdsUpdate blocks the load.
     */
    public void loadBannerAds() {
        if (!initialLayoutComplete) {
            initialLayoutComplete = true;
            LocalBroadcastManager.getInstance(getContext())
                    .registerReceiver(hideReceiver, new IntentFilter(PaymentController.class.getName()));
            if (!AdsController.getInstance().isShowAdsUpdate()) {
                loadAdsBanner();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When isLoadAdsByClass is false, attaching defers loading to the first layout pass.
        if (!isLoadAdsByClass) {
            loadAds();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters the receiver that loadBannerAds registered.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(hideReceiver);
        super.onDetachedFromWindow();
    }


    /**
     * Converts the container width from pixels to dp, falling back to the display width while the
     * container still measures 0. Example: 1080 px at density 2.75 gives 392 dp after truncation.
     * The context must be a WorkingActivity because of the cast.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = ((WorkingActivity)getContext()).getWindowManager().getDefaultDisplay();
        display.getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        int widthScreen = containerAds.getWidth();
        if (widthScreen == 0) {
            widthScreen = widthPixels;
        }
        float density = getResources().getDisplayMetrics().density;
        int adWidth = (int) (widthScreen / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
    }

    /**
     * Hides the view only if StorageManage reports ads removed when the broadcast arrives, and the
     * hide is posted to the main thread.
     */
    private final BroadcastReceiver hideReceiver = new BroadcastReceiver() {
        private void hideView() throws Exception {
            setVisibility(View.GONE);
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if (StorageManage.getInstance().isRemoveAds()) {
                ThreadUtils.runOnMainThread(this::hideView);
            }
        }
    };

    /**
     * Optional listener; every call site checks it for null.
     */
    public void setLoadAdsBannerLoadedListener(LoadAdsBannerLoadedListener loadAdsBannerLoadedListener) {
        this.loadAdsBannerLoadedListener = loadAdsBannerLoadedListener;
    }

    public void setKeyIdBanner(@NotNull String keyIdBanner) {
        this.keyIdBanner = keyIdBanner;
    }

    public AdsBannerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Passing true leaves loading to an explicit loadBannerAds call.
     */
    public AdsBannerView(@NonNull Context context, boolean isLoadAdsByClass) {
        super(context);
        this.isLoadAdsByClass = isLoadAdsByClass;
        initView(context);
    }

    public AdsBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdsBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Receives true when the AdView loads, the native banner's own result, or whether the MAX view
     * is non-null. On the AdView path, false comes only after the retry has failed.
     */
    public interface LoadAdsBannerLoadedListener {
        void onLoaded(boolean isSuccess);
    }

}
