package com.elrino.internetspeed.speedtest.features.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elrino.internetspeed.speedtest.features.home.HomeActivity;
import com.google.gson.Gson;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.utils.ConfigRemote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job 1: the launch from SplashActivity to HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void noRemoteConfig_usesBundledConfig_andOpensHomeOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertNotNull("home not opened", started);
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertNull("opened twice", shadowOf(splash).getNextStartedActivity());
        assertEquals(new Gson().toJson(ConfigRemote.INSTANCE.remoteConfig()),
                new Gson().toJson(StorageManage.getInstance().getAds()));
    }
}
