package com.elrino.internetspeed.speedtest.features.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elrino.internetspeed.speedtest.features.home.HomeActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.utils.ConfigRemote;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/** Job 1: the launch from SplashActivity to HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
    }

    private static SplashActivity launchAndWait() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        return splash;
    }

    private static void assertHomeOpenedOnce(SplashActivity splash) {
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertNotNull("home not opened", started);
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertNull("opened twice", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void noRemoteConfig_usesBundledConfig_andOpensHomeOnce() {
        SplashActivity splash = launchAndWait();

        assertHomeOpenedOnce(splash);
        assertEquals(new Gson().toJson(ConfigRemote.INSTANCE.remoteConfig()),
                new Gson().toJson(StorageManage.getInstance().getAds()));
    }

    @Test
    public void remoteConfig_isStored_andOpensHomeOnce() {
        DataAdsRemote remote = ConfigRemote.INSTANCE.remoteConfig();
        remote.config.versionEnableShowAds = "99";
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.singletonMap("api_config_app", new Gson().toJson(remote)));

        SplashActivity splash = launchAndWait();

        assertHomeOpenedOnce(splash);
        assertEquals("99", StorageManage.getInstance().getAds().config.versionEnableShowAds);
    }
}
