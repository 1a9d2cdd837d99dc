/*
 * Drives the splash screen under Robolectric with remote-config defaults set per test, then idles
 * the main looper in steps and checks when Home starts, which ad settings were stored and how many
 * open-ad analytics events were logged. setUp makes io-scheduled Rx work run inline so loads
 * finish inside idle calls, and tearDown clears that global hook. Each test builds its own splash;
 * the offline case removes the active network instead of setting a config.
 */
package com.melnovio.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.elrino.internetspeed.speedtest.features.home.HomeActivity;
import com.elrino.internetspeed.speedtest.features.splash.SplashActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melnovio.mod.controls.AppOpenController;
import com.melnovio.mod.data.storage.StorageManage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Job 1: the app start (WorkingApp.onCreate) and the splash (WorkingSplashActivity) as the app's SplashActivity runs it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        ModTestSupport.reset();
        // Clearing the log buffer keeps analyticsEvents from counting events logged by an earlier
        // test.
        ShadowLog.clear();
        // The splash loads the exit native from an io thread: run that work inline.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // The io handler is a static RxJavaPlugins hook, so leaving it set would make io work run
        // inline in every later test in the same JVM.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    /**
     * Counts analytics events by scanning log lines tagged FirebaseAnalytics; the trailing space
     * after the name means show_ads_open_app matches "logEvent show_ads_open_app ..." but not a
     * longer event name that starts with the same text.
     */
    private static long analyticsEvents(String name) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(item -> item.msg.startsWith("logEvent " + name + " ")).count();
    }

    @Test
    public void splash_remoteConfigWithOpenAdsOff_isStored_andGoesHome3sLaterWithoutAd() {
        // show_ads_open_app set to 0 inside the config object is the setting under test, installed
        // as the default value of api_config_app.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("api_config_app",
                ModTestSupport.configJson(json -> json.getAsJsonObject("config").addProperty("show_ads_open_app", 0))));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // After 1000 ms of idling the config must already be stored with the open popup off.
        ModTestSupport.idle(1000);
        assertFalse(StorageManage.getInstance().getAds().isShowPopupOpen());
        // Idled time totals 3900 ms here and 4100 ms after the next step, so Home must start
        // inside that 200 ms window and not earlier.
        ModTestSupport.idle(2900);
        assertEquals(0, ModTestSupport.count(ModTestSupport.startedActivities(), HomeActivity.class));
        ModTestSupport.idle(200);
        assertEquals(1, ModTestSupport.count(ModTestSupport.startedActivities(), HomeActivity.class));
        // A further 30 s must start no activity and log no open-ad event, showing that no ad
        // followed Home.
        ModTestSupport.idle(30_000);
        assertEquals(0, ModTestSupport.startedActivities().size());
        assertEquals(0, analyticsEvents("show_ads_open_app"));
    }

    // Rule behind job 1: an open ad with no key ends the splash wait at its first tick, and the
    // open ad that the splash loads for later, once the next screen is up, still loads.
    @Test
    public void splash_openAdWithoutKey_goesHomeAtFirstTick() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("api_config_app",
                ModTestSupport.configJson(json -> {
                    json.getAsJsonObject("config").addProperty("ads_network", "richadx");
                    // Blanking key_open_splash in the key_ads entry at index 1, with the network
                    // set to richadx, leaves the open ad without a key.
                    json.getAsJsonArray("key_ads").get(1).getAsJsonObject().getAsJsonObject("keys").addProperty("key_open_splash", "");
                })));
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // 2500 ms is below the 3 s plain wait seen in the other tests, so Home here comes from the
        // early end of the wait.
        ModTestSupport.idle(2500);
        assertEquals(1, ModTestSupport.count(ModTestSupport.startedActivities(), HomeActivity.class));

        // A host screen is brought up and the splash destroyed so the later open-ad load, which
        // waits for the next screen, can run.
        Robolectric.buildActivity(ModTestSupport.HostActivity.class).setup();
        splash.pause().stop().destroy();
        ModTestSupport.idle(1000);
        assertTrue(AppOpenController.getInstance().isAdAvailable());
    }

    // Rule behind job 1: a splash made again while the first one waits (its create resets the
    // library) leaves one wait, and Home opens once.
    @Test
    public void splashMadeAgainWhileWaiting_opensHomeOnce() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ModTestSupport.idle(1500);
        // The second splash is created 1500 ms into the first one's wait; 30 s of idling then
        // leaves room for both waits to end.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ModTestSupport.idle(30_000);
        assertEquals(1, ModTestSupport.count(ModTestSupport.startedActivities(), HomeActivity.class));
    }

    @Test
    public void splash_offline_goesHomeAfter3s_withoutConfigOrAds() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();

        ModTestSupport.idle(2900);
        assertEquals(0, ModTestSupport.count(ModTestSupport.startedActivities(), HomeActivity.class));
        ModTestSupport.idle(200);
        assertEquals(1, ModTestSupport.count(ModTestSupport.startedActivities(), HomeActivity.class));
        ModTestSupport.idle(30_000);
        assertEquals(0, ModTestSupport.startedActivities().size());
        // No ad settings are stored, since no config arrives while offline.
        assertNull(StorageManage.getInstance().getAds());
        assertEquals(0, analyticsEvents("show_ads_open_app"));
    }
}
