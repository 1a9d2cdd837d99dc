/*
 * A RelativeLayout that loads one native ad into its inner container and hides itself when no ad
 * arrives. loadAds starts work on an IO thread, and loadNative picks one of two paths from the
 * stored config: a Google template loaded through AdsNative, or an AppLovin view from
 * NativeApplovinManage. Both paths report back through onLoaded. On a first failure in the Google
 * path, onLoaded swaps the network between "admob" and "richadx" and loads once more; on success
 * it sets loadedAdsMarker, shows the view and notifies the optional listeners. Attaching to a
 * window registers a receiver that hides the view once ads are removed and, unless
 * isLoadingAdsAuto is set, starts a load.
 */
package com.melnovio.mod.ad.natip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melnovio.mod.R;
import com.melnovio.mod.ad.GaMobManage;
import com.melnovio.mod.applovin.NativeApplovinManage;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.listener.AdsWorkingListener;
import com.melnovio.mod.listener.NativeLoadBeforeListener;
import com.melnovio.mod.payment.PaymentController;
import com.melnovio.mod.utils.EmptyUtils;
import com.melnovio.mod.utils.NetworkUtil;
import com.melnovio.mod.utils.ThreadUtils;

public class AdsNativeView extends RelativeLayout implements AdsWorkingListener {

    private View view;
    private Context context;

    /**
     * Counts fallback attempts. onLoaded swaps networks only while it is 0, and it is never reset,
     * so a view swaps at most once in its lifetime.
     */
    private int countAds;
    /**
     * Network name used for the request. It is filled from the config on the first load and
     * swapped by the fallback; it is separate from adsType, which is passed to TemplateNativeView
     * and defaults to "normal".
     */
    private String typeAds;
    private String keyNative;
    /**
     * Stops loads from overlapping. It is set before loadNative and cleared in onLoaded and
     * onClick.
     */
    private boolean isLoadingAds;
    /**
     * When true, attaching to a window does not load, and the caller must call loadAds itself.
     */
    private boolean isLoadingAdsAuto;
    private boolean isLoadBeforeAds;
    /**
     * True by default: each detach calls onDestroy unless setDetachedFromWindow(false) was called.
     */
    private boolean isDetachedFromWindow = true;
    private AdsNative adsNative;
    /**
     * onDestroy releases nothing until setOnDestroy(true) has been called.
     */
    private boolean isOnDestroy;

    /**
     * Set to this class's canonical name after a successful load and reset to empty at the start
     * of each loadAds; readers test only whether it is empty.
     */
    private String loadedAdsMarker = "";
    /**
     * Time in milliseconds of the last click that was accepted, used for the one-second debounce
     * in onClick.
     */
    private long timeClick = 0;
    private String adsType;
    private DataAdsRemote dataAdsRemote;
    private RelativeLayout containerAds;
    private NativeLoadBeforeListener nativeLoadBeforeListener;
    private AdsNativeViewListener adsNativeViewListener;
    private String nativeAdStyle;
    private NativeApplovinManage nativeApplovinManage;

    public AdsNativeView(Context context) {
        super(context);
        initView(context, null);
    }

    public AdsNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AdsNativeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public AdsNativeView(Context context, boolean isLoadingAdsAuto) {
        super(context);
        this.isLoadingAdsAuto = isLoadingAdsAuto;
        initView(context, null);
    }

    public AdsNativeView(Context context, boolean isLoadingAdsAuto, String adsType) {
        super(context);
        this.adsType = adsType;
        this.isLoadingAdsAuto = isLoadingAdsAuto;
        initView(context, null);
    }

    public AdsNativeView(Context context, boolean isLoadingAdsAuto, String adsType,
                         String keyNative) {
        super(context);
        this.keyNative = keyNative;
        this.adsType = adsType;
        this.isLoadingAdsAuto = isLoadingAdsAuto;
        initView(context, null);
    }

    /**
     * Constructor arguments take priority. XML attributes fill adsType, keyNative and
     * isLoadingAdsAuto only when the constructor left them empty or false, and adsType falls back
     * to "normal". A new AdsNative is created on each call.
     */
    private void initView(Context context, AttributeSet attrs) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AdsNativeView,
                0, 0);
        try {
            if (EmptyUtils.isEmpty(adsType)) {
                adsType = a.getString(R.styleable.AdsNativeView_type_ads);
            }
            if (EmptyUtils.isEmpty(keyNative)) {
                if (EmptyUtils.isNotEmpty(a.getString(R.styleable.AdsNativeView_key_native))) {
                    keyNative = a.getString(R.styleable.AdsNativeView_key_native);
                }
            }
            nativeAdStyle = a.getString(R.styleable.AdsNativeView_native_view_ad_style);
            if (!isLoadingAdsAuto) {
                isLoadingAdsAuto = a.getBoolean(R.styleable.AdsNativeView_is_loading_ads_auto,
                        false);
            }
        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            a.recycle();
        }
        if (EmptyUtils.isEmpty(adsType)) {
            adsType = "normal";
        }
        // The layout is inflated with this view as its root, so containerAds is a child of this
        // view.
        view = LayoutInflater.from(context).inflate(R.layout.item_ads_native, this, true);
        containerAds = view.findViewById(R.id.containerAds);
        this.context = context;
        adsNative = new AdsNative();
    }

    /**
     * Any missing prerequisite (no network, no config, no network name, or the store-update
     * switch) ends in onLoaded(false). While typeAds is still empty, that call reports the
     * failure without a fallback.
     */
    private void loadNative() {
        DataAdsRemote ads = StorageManage.getInstance().getAds();
        if (!NetworkUtil.isNetworkAvailable(context) || ads == null ||
                EmptyUtils.isEmpty(ads.getAdsNetwork()) || ads.isDisableAdsWhenUpdateStore()) {
            onLoaded(false);
            return;
        }
        // The network name is fixed on the first load; later loads keep it, including a value
        // swapped in by the fallback.
        if (EmptyUtils.isEmpty(typeAds)) {
            typeAds = ads.getAdsNetwork();
        }
        // For "richadx" the key always comes from GaMobManage, replacing any key set by a
        // constructor, XML or setKeyNative.
        if (typeAds.equalsIgnoreCase("richadx")) {
            keyNative = GaMobManage.getInstance().getKeyNative();
        }
        System.out.println("KEY_NATIVE" + keyNative);
        if (EmptyUtils.isEmpty(keyNative)) {
            onLoaded(false);
        } else {
            // getTypeAdmobBuild selects the Google template path; otherwise the AppLovin path is
            // taken.
            if (ads.getTypeAdmobBuild()) {
                TemplateNativeView templateView = new TemplateNativeView(context, adsType);
                if (templateView.getViewTreeObserver().isAlive()) {
                    templateView.getViewTreeObserver().addOnGlobalLayoutListener
                            (new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // The listener removes itself on the first layout pass after
                                    // an ad has loaded; until then it stays registered and does
                                    // nothing.
                                    if (EmptyUtils.isNotEmpty(loadedAdsMarker)) {
                                        templateView.getViewTreeObserver().removeOnGlobalLayoutListener
                                                (this);
                                    }
                                }
                            });
                    // Passing this as the listener sends results to onLoaded and ad clicks to
                    // onClick.
                    adsNative.loadAdsNative(getContext(), containerAds, templateView, typeAds,
                            keyNative, this);
                }
            } else {
                // A new AppLovin manager is made for each load, and the latest one is kept so
                // onDestroy can release it.
                nativeApplovinManage = new NativeApplovinManage();
                nativeApplovinManage.nativeAdStyle = nativeAdStyle;
                nativeApplovinManage.loadNative(getContext(), keyNative, view -> {
                    System.out.println("NativeApplovinManage" + view);
                    // A null view means no ad, so visibility follows the result before onLoaded
                    // runs.
                    setVisibility(view != null ? View.VISIBLE : View.GONE);
                    if (view != null) {
                        onLoaded(true);
                        // Detaching the ad view from any earlier parent makes the following check
                        // pass, so the view is placed as a full-width, wrap-height child of the
                        // cleared container.
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        System.out.println("NativeApplovinManage" + view.getParent());
                        if (view.getParent() == null) {
                            containerAds.removeAllViews();
                            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            containerAds.addView(view);
                        }
                    } else {
                        onLoaded(false);
                    }
                });
            }
        }
    }

    /**
     * Replaces the container's contents with the given view on the main thread; if either the view
     * or the container is null, nothing changes.
     */
    @Override
    public void bindingViewAds(View mView) {
        AdsWorkingListener.super.bindingViewAds(mView);
        ThreadUtils.runOnMainThread(() -> {
            if (containerAds != null && mView != null) {
                containerAds.removeAllViews();
                containerAds.addView(mView);
            }
        });
    }

    public boolean isLoadedAds() {
        return EmptyUtils.isNotEmpty(loadedAdsMarker);
    }

    /**
     * Runs on an IO thread. It clears the loaded marker first, so isLoadedAds reads false while a
     * reload is in flight. It starts loadNative only when a config exists, no load is running and
     * ads have not been removed; otherwise no callback follows.
     */
    public void loadAds() {
        ThreadUtils.ioThread(() -> {
            dataAdsRemote = StorageManage.getInstance().getAds();
            loadedAdsMarker = "";
            if (dataAdsRemote != null && !isLoadingAds &&
                    !StorageManage.getInstance().isRemoveAds()) {
                isLoadingAds = true;
                loadNative();
            }
        });
    }

     @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver listens for the PaymentController class name as its action and is
        // unregistered in onDetachedFromWindow.
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(hideReceiver, new IntentFilter(PaymentController.class.getName()));
        if (!isLoadingAdsAuto) {
            loadAds();
        }
    }

    @Override
    public void onClick() {
        // A click starts a fresh load, so clicking an ad replaces it. Clicks within 1000 ms of the
        // last accepted one are ignored: after a click at 10,000 ms, one at 10,500 ms does nothing
        // and one at 11,200 ms reloads. Clearing isLoadingAds lets the new load pass the guard in
        // loadAds.
        if (System.currentTimeMillis() - timeClick < 1000) {
            return;
        }
        timeClick = System.currentTimeMillis();
        isLoadingAds = false;
        reLoadAds();
    }

    /**
     * Releases both ad managers and drops both listeners only when setOnDestroy(true) was called;
     * otherwise it does nothing.
     */
    public void onDestroy() {
        if (isOnDestroy) {
            System.out.println("OnDetachedFromWindow" + getClass().getName());
            if (nativeApplovinManage != null) {
                nativeApplovinManage.onDestroy();
            }
            if (adsNative != null) {
                adsNative.onDestroy();
            }
            nativeLoadBeforeListener = null;
            adsNativeViewListener = null;
        }
    }

    /**
     * Releases only the Google native ad, regardless of isOnDestroy, and leaves the listeners in
     * place.
     */
    public void onDestroyNative() {
        if (adsNative != null) {
            adsNative.onDestroy();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (isDetachedFromWindow) {
            onDestroy();
        }
        // The receiver is unregistered on every detach, while releasing the ads depends on
        // isDetachedFromWindow.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(hideReceiver);
        super.onDetachedFromWindow();
    }

    @Override
    public void onLoaded(boolean isLoadedAds) {
        // With no network type chosen, there is no fallback: the listener hears of the failure,
        // and isLoadingAds is cleared so a later loadAds can try again.
        isLoadingAds = false;
        if (EmptyUtils.isEmpty(typeAds)) {
            if (adsNativeViewListener != null) {
                adsNativeViewListener.AdsNativeViewLoaded(null);
            }
            return;
        }
        // The config is read again to choose how this result is handled, which matches the path
        // loadNative took.
        if (StorageManage.getInstance().getAds().getTypeAdmobBuild()) {
            if (!isLoadedAds) {
                // Fallback: the first failure, with countAds at 0, swaps the network and reloads.
                // For example, "admob" fails, typeAds becomes "richadx" (whose key comes from
                // GaMobManage) and loadAds runs again; any other name swaps to "admob". A second
                // failure reaches the else branch.
                if (countAds == 0 && EmptyUtils.isNotEmpty(typeAds)) {
                    countAds++;
                    if (typeAds.equalsIgnoreCase("admob")) {
                        typeAds = "richadx";
                    } else {
                        typeAds = "admob";
                    }
                    loadAds();
                } else {
                    ThreadUtils.runOnMainThread(() -> {
                        // The view is hidden only if AdsNative has never shown an ad, so an ad
                        // shown earlier stays visible after a failed reload.
                        if (adsNative != null && !adsNative.isHasExitAds()) {
                            setVisibility(View.GONE);
                        }
                    });
                    if (adsNativeViewListener != null) {
                        adsNativeViewListener.AdsNativeViewLoaded(null);
                    }
                }
            } else {
                // On success, the marker is set, the view is shown, and loadNativeHome,
                // loadNativeExit and then AdsNativeViewLoaded are called with this view.
                loadedAdsMarker = AdsNativeView.class.getCanonicalName();
                ThreadUtils.runOnMainThread(() -> {
                    setVisibility(View.VISIBLE);
                });
                if (nativeLoadBeforeListener != null) {
                    nativeLoadBeforeListener.loadNativeHome(this);
                }
                if (nativeLoadBeforeListener != null) {
                    nativeLoadBeforeListener.loadNativeExit(this);
                }
                if (adsNativeViewListener != null) {
                    adsNativeViewListener.AdsNativeViewLoaded(AdsNativeView.this);
                }
            }
        } else {
            // The AppLovin path has no fallback: a failure reports null to the listener and hides
            // the view.
            if (isLoadedAds) {
                loadedAdsMarker = AdsNativeView.class.getCanonicalName();
                ThreadUtils.runOnMainThread(() -> {
                    setVisibility(View.VISIBLE);
                });
                if (nativeLoadBeforeListener != null) {
                    nativeLoadBeforeListener.loadNativeHome(this);
                }
                if (nativeLoadBeforeListener != null) {
                    nativeLoadBeforeListener.loadNativeExit(this);
                }
                if (adsNativeViewListener != null) {
                    adsNativeViewListener.AdsNativeViewLoaded(AdsNativeView.this);
                }
            } else {
                if (adsNativeViewListener != null) {
                    adsNativeViewListener.AdsNativeViewLoaded(null);
                }
                ThreadUtils.runOnMainThread(() -> setVisibility(View.GONE));
            }
        }
    }

    public void reLoadAds() {
        loadAds();
    }

    public void setAdsNativeViewListener(AdsNativeViewListener adsNativeViewListener) {
        this.adsNativeViewListener = adsNativeViewListener;
    }

    public void setDetachedFromWindow(boolean detachedFromWindow) {
        isDetachedFromWindow = detachedFromWindow;
    }

    public void setKeyNative(String keyNative) {
        this.keyNative = keyNative;
    }

    public void setNativeAdStyle(String nativeAdStyle) {
        this.nativeAdStyle = nativeAdStyle;
    }

    public void setNativeLoadBeforeListener(NativeLoadBeforeListener nativeLoadBeforeListener) {
        this.nativeLoadBeforeListener = nativeLoadBeforeListener;
    }

    public void setOnDestroy(boolean onDestroy) {
        isOnDestroy = onDestroy;
    }

    /**
     * Any broadcast with this action hides the view, but only if storage says ads were removed;
     * the loaded ads are not released.
     */
    private final BroadcastReceiver hideReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (StorageManage.getInstance().isRemoveAds()) {
                ThreadUtils.runOnMainThread(AdsNativeView.this::hideView);
            }
        }
    };

    private void hideView() {
        setVisibility(View.GONE);
    }

    /**
     * Receives this view after a successful load, or null when loading ends in failure.
     */
    public interface AdsNativeViewListener {
        void AdsNativeViewLoaded(AdsNativeView adsNativeView);
    }
}
