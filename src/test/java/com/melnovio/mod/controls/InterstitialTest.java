/*
 * Tests the popup interstitial path of AdsController: loadPopupAds fills an AdsFullModel, and
 * openActivity either shows that ad, reporting onDismiss, or skips it with onNext when the offset
 * wait since the last dismiss has not passed, nothing is loaded or the load failed. The wait is
 * set by writing the TIME_CONFIG_SHOW timestamp directly. Later tests cover the start ad through
 * loadOpenApp and showAdsOpenApp on admob, richadx and max. Every callback is appended to one
 * list, so the assertions pin down both the outcome and the order.
 */
package com.melnovio.mod.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.android.gms.ads.MobileAds;
import com.google.gson.JsonObject;
import com.melnovio.mod.ModTestSupport;
import com.melnovio.mod.ad.AdMobManage;
import com.melnovio.mod.ad.AdsFullModel;
import com.melnovio.mod.ad.StartAdsManage;
import com.melnovio.mod.data.storage.data.StorageLocal;
import com.melnovio.mod.listener.AdsOpenExitListener;
import com.melnovio.mod.listener.AdsWorkingListener;
import com.melnovio.mod.listener.DisplayAdsListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Job 2: AdsController.loadPopupAds, then openActivity shows the loaded interstitial or skips it; also the start
 * interstitial (AdsController.loadOpenApp, then showAdsOpenApp).
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /**
     * Callbacks in arrival order; dismiss means an ad was shown and closed, next means it was
     * skipped.
     */
    private final List<String> calls = new ArrayList<>();
    private final DisplayAdsListener listener = new DisplayAdsListener() {
        @Override
        public void onDismiss() {
            calls.add("dismiss");
        }

        @Override
        public void onNext() {
            calls.add("next");
        }

        @Override
        public void onClick() {
            calls.add("click");
        }
    };

    @Before
    public void setUp() {
        ModTestSupport.reset();
        // A host activity exists in each test so shows have a screen.
        Robolectric.buildActivity(ModTestSupport.HostActivity.class).setup();
    }

    @After
    public void tearDown() {
        MobileAds.setTestLoadsFail(false);
    }

    private static AdsFullModel loadedModel() {
        // Loads with no listener and idles once, so interstitialAd is set only if the load
        // succeeded.
        AdsFullModel model = new AdsFullModel();
        model.keyInter = "admob-popup-placeholder";
        AdsController.getInstance().loadPopupAds(model, null);
        ModTestSupport.idle(0);
        return model;
    }

    private static void lastDismissSecondsAgo(long seconds) {
        // Writes the last-dismiss time as now minus seconds*1000 ms; against the 30 s offset, 31
        // lets the next ad show and 29 makes it skip.
        StorageLocal.put(AdsController.TIME_CONFIG_SHOW, System.currentTimeMillis() - seconds * 1000);
    }

    /** The start ad as an interstitial of the given network, shown with no loading dialog. */
    private static void storeStartInterConfig(String network) {
        // show_loading_ads 0 removes the loading dialog, so a shown start ad is dismissed within
        // idle(0) alone.
        ModTestSupport.storeConfig(json -> {
            JsonObject config = json.getAsJsonObject("config");
            config.addProperty("type_ads_open_app", "inter");
            config.addProperty("show_loading_ads", 0);
            config.addProperty("ads_network", network);
        });
    }

    @Test
    public void loadedAd_isShownAfterTheLoadingDialog_thenDismissed_andStartsTheOffsetWait() {
        ModTestSupport.storeConfig();
        AdsFullModel model = loadedModel();
        assertNotNull(model.interstitialAd);
        // 31 s since the last dismiss is past the 30 s offset, so this ad is allowed.
        lastDismissSecondsAgo(31);

        AdsController.getInstance().openActivity(model, listener);
        ModTestSupport.idle(0);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue("show_loading_ads: the loading dialog comes first", loading.isShowing());
        assertTrue(calls.isEmpty());
        // No callback arrives while the loading dialog shows; after a further 1000 ms it is gone
        // and the ad has been shown and dismissed.
        ModTestSupport.idle(1000);
        assertFalse(loading.isShowing());
        assertEquals(Collections.singletonList("dismiss"), calls);
        assertFalse("offset_time_show_popup_inter (30 s) starts again", AdsController.getInstance().checkTimeShowConfig());

        // Right after that dismiss the offset runs again, so a freshly loaded ad is skipped with
        // next.
        AdsController.getInstance().openActivity(loadedModel(), listener);
        ModTestSupport.idle(1000);
        assertEquals(Arrays.asList("dismiss", "next"), calls);
    }

    @Test
    public void withinTheOffsetTime_orNothingLoaded_orLoadFailed_skipsWithNext() {
        ModTestSupport.storeConfig(json -> json.getAsJsonObject("config").addProperty("show_loading_ads", 0));
        // Three skips in a row: 29 s is inside the offset, an empty model has no ad, and a failed
        // load leaves interstitialAd null; the 31 s written in between stays in force, since the
        // fourth call still shows.
        lastDismissSecondsAgo(29);
        AdsController.getInstance().openActivity(loadedModel(), listener);
        ModTestSupport.idle(0);

        lastDismissSecondsAgo(31);
        AdsController.getInstance().openActivity(new AdsFullModel(), listener);
        ModTestSupport.idle(0);

        MobileAds.setTestLoadsFail(true);
        AdsFullModel failed = loadedModel();
        ModTestSupport.idle(0);
        assertNull(failed.interstitialAd);
        AdsController.getInstance().openActivity(failed, listener);
        ModTestSupport.idle(0);
        assertEquals(Arrays.asList("next", "next", "next"), calls);

        MobileAds.setTestLoadsFail(false);
        // Loads succeed again and the stored time is still 31 s ago, so the fourth call shows the
        // ad and records dismiss after only idle(0).
        AdsController.getInstance().openActivity(loadedModel(), listener);
        ModTestSupport.idle(0);
        assertEquals("no loading dialog when show_loading_ads is 0", "dismiss", calls.get(3));
    }

    @Test
    public void removedAds_nothingIsLoaded_andNavigationGoesOn() {
        ModTestSupport.storeConfig();
        // After removing ads the load leaves the model empty, yet openActivity reports dismiss
        // rather than next, so navigation continues as after a shown ad.
        com.melnovio.mod.data.storage.StorageManage.getInstance().setRemoveAds("PURCHASED");
        ModTestSupport.idle(0);
        AdsFullModel model = loadedModel();
        assertNull(model.interstitialAd);
        AdsController.getInstance().openActivity(model, listener);
        ModTestSupport.idle(0);
        assertEquals(Collections.singletonList("dismiss"), calls);
    }

    @Test
    public void loadListener_findsTheAdInTheModel_andCanShowItAtOnce() {
        ModTestSupport.storeConfig();
        AdMobManage.getInstance().loadPopupAds(new AdsWorkingListener() {
            @Override
            public void onClick() {
            }

            @Override
            public void onLoaded(boolean isSucces) {
            }

            @Override
            public void onLoaded(AdsFullModel model, boolean isSucces) {
                AdMobManage.getInstance().showAdsPopup(model.interstitialAd, listener);
            }
        }, new AdsFullModel());
        ModTestSupport.idle(0);
        assertEquals(Collections.singletonList("dismiss"), calls);
    }

    @Test
    public void startAd_offInConfig_orAskedForWhileItLoads_goesOn_onEitherNetwork() {
        // The lambda implements onNextAction; calls.size counts how many times the flow went on.
        AdsOpenExitListener opener = () -> calls.add("next action");
        ModTestSupport.storeConfig(json -> json.getAsJsonObject("config").addProperty("show_ads_open_app", 0));
        // With show_ads_open_app 0 the start ad is off and the flow goes on within 1000 ms.
        AdsController.getInstance().showAdsOpenApp(opener);
        ModTestSupport.idle(1000);
        assertEquals(1, calls.size());

        storeStartInterConfig("admob");
        StartAdsManage.getInstance().setKeyInterAds("admob-popup-placeholder");
        // The show is asked for before idling, while the admob load still runs, and must go on at
        // once: count 2 with no idle.
        AdsController.getInstance().loadOpenApp(opener);
        AdsController.getInstance().showAdsOpenApp(opener);
        assertEquals("asked for while admob loads", 2, calls.size());
        ModTestSupport.idle(0);
        // After the load completes the ad is shown; with no loading dialog it is dismissed within
        // idle(0), giving count 3.
        AdsController.getInstance().showAdsOpenApp(opener);
        ModTestSupport.idle(0);
        assertEquals("shown, then dismissed", 3, calls.size());

        storeStartInterConfig("richadx");
        // Same check on richadx: asked for mid-load, it goes on at once, for count 4.
        AdsController.getInstance().loadOpenApp(opener);
        AdsController.getInstance().showAdsOpenApp(opener);
        assertEquals("asked for while richadx loads", 4, calls.size());
    }

    @Test
    public void startAdOnMax_withoutAKey_reportsTheLoadFailed() {
        storeStartInterConfig("max");
        // No key is set for max in this test, and the failure reaches onLoadAds(false) before any
        // idling.
        AdsController.getInstance().loadOpenApp(new AdsOpenExitListener() {
            @Override
            public void onNextAction() {
                calls.add("next action");
            }

            @Override
            public void onLoadAds(boolean isSuccess) {
                calls.add("loaded " + isSuccess);
            }
        });
        assertEquals(Collections.singletonList("loaded false"), calls);
    }
}
