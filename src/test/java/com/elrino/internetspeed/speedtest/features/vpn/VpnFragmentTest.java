/*
 * Tests of the VPN tab's install button, which follows url_app_vpn in Firebase Remote Config. Each
 * test has a local speed server, started in setUp and stopped in tearDown. tearDown also empties
 * the remote defaults, so a URL set by one test does not carry over to the next.
 * clickInstallOnVpnTab opens HomeActivity, switches to the VPN tab, and clicks install on any
 * attached VpnFragment. The tests then read what the activity started.
 */
package com.elrino.internetspeed.speedtest.features.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.elrino.internetspeed.speedtest.LocalServers;
import com.elrino.internetspeed.speedtest.R;
import com.elrino.internetspeed.speedtest.features.home.HomeActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import speedserver.LocalSpeedServer;

/** Job 4: the VPN tab's install button follows url_app_vpn of the remote config. */
@RunWith(RobolectricTestRunner.class)
public class VpnFragmentTest {
    private LocalSpeedServer server;

    @Before
    public void setUp() throws IOException {
        server = LocalServers.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // An empty map clears the url_app_vpn default, so the next test starts with no URL.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
    }

    private static HomeActivity clickInstallOnVpnTab() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling lets work posted during setup run before the tab click, and the second idle lets
        // the VPN fragment attach.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.binding.bottomNav.findViewById(R.id.tab_vps).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Clicks install on every attached VpnFragment; if none is attached, nothing is
            // clicked and no intent is started.
            if (f instanceof VpnFragment) ((VpnFragment) f).binding.ivInstall.performClick();
        }
        return activity;
    }

    @Test
    public void remoteVpnUrl_isStored_andInstallOpensIt() {
        // Set before HomeActivity is built, so the default is in place for the whole flow.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.singletonMap("url_app_vpn", "https://vpn.example/app"));

        HomeActivity activity = clickInstallOnVpnTab();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The install button opens the configured URL unchanged.
        assertEquals("https://vpn.example/app", started.getDataString());
    }

    @Test
    public void noVpnUrl_installDoesNothing() {
        HomeActivity activity = clickInstallOnVpnTab();

        // With no url_app_vpn default, the click starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
