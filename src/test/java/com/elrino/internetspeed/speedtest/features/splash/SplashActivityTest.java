/*
 * One test of the launch from the splash screen when no remote config is stored. setUp routes
 * RxJava's io scheduler to the trampoline, so io work runs inline on the calling thread, and
 * tearDown restores the default. The test advances the looper 60 seconds and checks several
 * things: Home is opened exactly once, the stored ads config equals the bundled one, and one
 * open-app ad event is logged. It then destroys the splash and checks that the exit native ad and
 * the inter-app interstitial have loaded.
 */
package com.elrino.internetspeed.speedtest.features.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elrino.internetspeed.speedtest.ad.AdsManage;
import com.elrino.internetspeed.speedtest.features.home.HomeActivity;
import com.google.gson.Gson;
import com.melnovio.mod.controls.AdsController;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.utils.ConfigRemote;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Job 1: the launch from SplashActivity to HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // The exit native loads from an io thread: run that work inline.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Passing null restores the default io scheduler, so later tests are not left running io
        // work inline.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    @Test
    public void noRemoteConfig_usesBundledConfig_showsOpenAd_opensHomeOnce_andGoesPreloadingTheExitAds() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Sixty seconds of fake clock time leave room for every delay in the launch, and take no
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertNotNull("home not opened", started);
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        // A second poll returns null only if Home was started once.
        assertNull("opened twice", shadowOf(splash).getNextStartedActivity());
        // Both configs are turned into Gson JSON, so fields are compared rather than object
        // identity.
        assertEquals(new Gson().toJson(ConfigRemote.INSTANCE.remoteConfig()),
                new Gson().toJson(StorageManage.getInstance().getAds()));
        // Counts the FirebaseAnalytics log lines whose message begins with the open-app ad event;
        // exactly one is expected.
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(item -> item.msg.startsWith("logEvent show_ads_open_app ")).count());

        assertTrue("the splash goes once Home opens", splash.isFinishing());
        // The splash is taken through pause, stop and destroy, then the looper is idled so the
        // exit ads' loads can finish before they are checked.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AdsController.getInstance().nativeExitLoaded());
        assertTrue(AdsController.getInstance().checkAdsPopupLoaded(AdsManage.getInstance().getInterAppAdmob()));
    }
}
