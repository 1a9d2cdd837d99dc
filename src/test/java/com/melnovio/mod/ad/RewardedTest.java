/*
 * Checks the rewarded video flow of VideoAdsManage by recording each AdsWorkingListener callback
 * into a list and asserting its exact sequence, plus isNoAds before and after idling the main
 * looper. Each test resets shared state and stores the default config first; the MAX tests store a
 * variant with ads_network set to max before taking the singleton. Most tests build a host
 * activity because a show needs a screen, and one checks what is reported without it. tearDown
 * clears the static switches that force loads or shows to fail.
 */
package com.melnovio.mod.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.melnovio.mod.ModTestSupport;
import com.melnovio.mod.ad.video.VideoAdsManage;
import com.melnovio.mod.listener.AdsWorkingListener;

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

/** Job 5: the rewarded video (VideoAdsManage) loads, and showing it reports the reward flow. */
@RunWith(RobolectricTestRunner.class)
public class RewardedTest {
    /**
     * Ordered log of callbacks; tests compare it to an exact list, so any extra or absent callback
     * fails.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * onLoaded entries carry the success flag, so a failed show appears as "loaded false".
     */
    private final AdsWorkingListener listener = new AdsWorkingListener() {
        @Override
        public void onClick() {
            calls.add("click");
        }

        @Override
        public void onLoaded(boolean isSucces) {
            calls.add("loaded " + isSucces);
        }

        @Override
        public void onAdDismissed() {
            calls.add("dismissed");
        }
    };

    @Before
    public void setUp() {
        ModTestSupport.reset();
        ModTestSupport.storeConfig();
    }

    @After
    public void tearDown() {
        MobileAds.setTestLoadsFail(false);
        AppLovinSdk.setTestShowsFail(false);
    }

    private static VideoAdsManage maxVideos() {
        // Stores the config with max before returning the singleton, so the loads that follow use
        // that network.
        ModTestSupport.storeConfig(json -> json.getAsJsonObject("config").addProperty("ads_network", "max"));
        return VideoAdsManage.getInstance();
    }

    @Test
    public void loads_thenShowsOnce_reportsDismissAfterTheReward_andPreloadsTheNext() {
        Robolectric.buildActivity(ModTestSupport.HostActivity.class).setup();
        VideoAdsManage videos = VideoAdsManage.getInstance();
        assertTrue("no ad yet: a load starts", videos.isNoAds());
        // Before any idling there is no ad; after idle(0) the load has completed.
        ModTestSupport.idle(0);
        assertFalse(videos.isNoAds());

        videos.showVideoAds(listener);
        ModTestSupport.idle(0);
        // Only dismissed is recorded: the show reports no click and no loaded callback.
        assertEquals(Collections.singletonList("dismissed"), calls);
        assertFalse("the next video is loaded after the dismiss", videos.isNoAds());
    }

    @Test
    public void askedForDuringItsLoad_showsBehindTheLoadingDialog_onceLoaded() {
        Robolectric.buildActivity(ModTestSupport.HostActivity.class).setup();
        VideoAdsManage videos = VideoAdsManage.getInstance();
        videos.loadVideoAds();

        // The show comes right after the load request, before any idling, so the ad is still
        // loading when it is asked for.
        videos.showVideoAds(listener);
        assertTrue("the loading dialog waits for the ad", ShadowDialog.getLatestDialog().isShowing());
        ModTestSupport.idle(0);
        assertEquals(Collections.singletonList("dismissed"), calls);
        // The loading dialog closes once the loaded ad has been shown and dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noScreen_reportsNotLoaded_andFailedLoads_leaveNoAd() {
        VideoAdsManage videos = VideoAdsManage.getInstance();
        // No activity exists in this test, so the show can only report loaded false.
        videos.showVideoAds(listener);
        assertEquals(Collections.singletonList("loaded false"), calls);

        // A load that fails leaves isNoAds true after idling.
        MobileAds.setTestLoadsFail(true);
        videos.loadVideoAds();
        ModTestSupport.idle(0);
        assertTrue(videos.isNoAds());
    }

    @Test
    public void askedForDuringLoadsThatFailOnBothNetworks_orWithNoAdLeft_reportsNotLoaded() {
        Robolectric.buildActivity(ModTestSupport.HostActivity.class).setup();
        VideoAdsManage videos = VideoAdsManage.getInstance();
        MobileAds.setTestLoadsFail(true);
        videos.loadVideoAds();
        // The show waits behind the failing load and, after idling, reports loaded false once and
        // closes the loading dialog.
        videos.showVideoAds(listener);
        ModTestSupport.idle(0);
        assertEquals(Collections.singletonList("loaded false"), calls);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A second show with no ad left reports at once, before any idling, adding a second loaded
        // false.
        videos.showVideoAds(listener);
        assertEquals(Arrays.asList("loaded false", "loaded false"), calls);
    }

    @Test
    public void maxVideo_askedForBeforeAnyScreen_loadsOnceThereIsOne() {
        VideoAdsManage videos = maxVideos();
        videos.loadVideoAds();
        // The load is asked for while no screen exists; building the host does not load it
        // synchronously, but the next idle does.
        Robolectric.buildActivity(ModTestSupport.HostActivity.class).setup();
        assertTrue(videos.isNoAds());
        ModTestSupport.idle(0);
        assertFalse(videos.isNoAds());
    }

    @Test
    public void maxVideo_thatFailsToShow_reportsNotLoaded_andTheNextOneLoads() {
        VideoAdsManage videos = maxVideos();
        Robolectric.buildActivity(ModTestSupport.HostActivity.class).setup();
        videos.loadVideoAds();
        ModTestSupport.idle(0);
        // With MAX shows forced to fail the listener gets loaded false, the ad is dropped and
        // another load starts that completes on the next idle.
        AppLovinSdk.setTestShowsFail(true);
        videos.showVideoAds(listener);
        ModTestSupport.idle(0);
        assertEquals(Collections.singletonList("loaded false"), calls);
        assertTrue("the failed ad is dropped: a new load starts", videos.isNoAds());
        ModTestSupport.idle(0);
        assertFalse(videos.isNoAds());
    }
}
