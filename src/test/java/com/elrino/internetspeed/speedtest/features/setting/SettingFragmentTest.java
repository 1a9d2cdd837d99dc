/*
 * Tests of the Settings tab as it runs inside HomeActivity, with a local speed server that each
 * test starts and tearDown stops. The first test opens the tab through the bottom navigation,
 * finds the SettingFragment among the attached fragments, and clicks share, policy and rate in
 * turn. After each click it reads the started intent from the activity shadow. The second test has
 * the fragment's view destroyed and made again through the back stack, then checks that a click on
 * the new binding still starts the share chooser.
 */
package com.elrino.internetspeed.speedtest.features.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elrino.internetspeed.speedtest.LocalServers;
import com.elrino.internetspeed.speedtest.R;
import com.elrino.internetspeed.speedtest.databinding.FragmentSettingBinding;
import com.elrino.internetspeed.speedtest.features.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;

import speedserver.LocalSpeedServer;

/** Job 5: share, privacy policy and rate on the Settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private LocalSpeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shareRateAndPolicy_eachStartTheirIntent() throws IOException {
        server = LocalServers.start();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A short idle lets work posted during setup run before the tab is clicked, and the second
        // idle lets the tab switch attach its fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.binding.bottomNav.findViewById(R.id.tab_setting).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        FragmentSettingBinding b = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingFragment) b = ((SettingFragment) f).binding;
        }

        b.itemShare.performClick();
        // getNextStartedActivity hands back started intents in order and removes each, so every
        // click is checked against the intent it started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must hold this app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + activity.getPackageName()));

        b.itemPolicy.performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://privacy.example/privacy-policy", policy.getDataString());

        b.itemRate.performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate link is matched on a fixed store id, not on getPackageName().
        assertTrue(rate.getDataString().endsWith("details?id=com.example.internetspeed.speedtest"));
    }

    // Rule behind job 5: a page whose view is made again, as when it comes back from the back
    // stack, is set up again.
    @Test
    public void viewMadeAgainFromBackStack_isSetUpAgain() throws IOException {
        server = LocalServers.start();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SettingFragment settings = new SettingFragment();
        FragmentManager manager = activity.getSupportFragmentManager();
        // commitNow attaches the settings page at once, so it has a view before it is replaced.
        manager.beginTransaction().replace(android.R.id.content, settings).commitNow();
        // The back stack entry keeps the page so a pop can bring it back; commit is queued, and
        // executePendingTransactions runs it.
        manager.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        manager.executePendingTransactions();
        // Popping makes the settings view again, so binding now points to the new views.
        manager.popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();

        settings.binding.itemShare.performClick();
        // A chooser here shows the click handler was set on the new view.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
