/*
 * Exercises HomeActivity's shell with the local server running and io work on the calling thread:
 * pager and bottom bar stay in step, a running speed test refuses tab switches and back with a
 * toast, back otherwise opens the exit dialog, loaded exit ads lead through GoodLuckActivity, and
 * a lost network matters only during a test. Each test gets a freshly set-up activity after the ad
 * state is reset and the bundled ads config is stored.
 */
package com.elrino.internetspeed.speedtest.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.elrino.internetspeed.speedtest.LocalServers;
import com.elrino.internetspeed.speedtest.R;
import com.elrino.internetspeed.speedtest.ad.AdsManage;
import com.elrino.internetspeed.speedtest.features.dialog.ConnectFailDialog;
import com.melnovio.mod.ad.natip.AdsNativeView;
import com.melnovio.mod.controls.AdsController;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.features.dialog.ExitDialogFragment;
import com.melnovio.mod.features.finish.GoodLuckActivity;
import com.melnovio.mod.utils.ConfigRemote;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import speedserver.LocalSpeedServer;

/** Jobs of the home shell: tabs, back/exit, and a connection lost during a test. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The toast text expected whenever a tab switch or back is refused during a test.
     */
    private static final String REFUSED = "You cannot exit at this time. Please try again later";

    private LocalSpeedServer server;
    private HomeActivity activity;

    @Before
    public void setUp() throws IOException {
        // Set before the activity is built, so io work scheduled while it starts runs on the
        // calling thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = LocalServers.start();
        // As the splash leaves it: ad state reset, then the bundled config stored.
        AdsController.getInstance().onDestroy();
        StorageManage.getInstance().setDataAdsRemote(ConfigRemote.INSTANCE.remoteConfig());
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets start-up tasks queued within 100 ms run before each test.
        idle(Duration.ofMillis(100));
    }

    @After
    public void tearDown() {
        server.stop();
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void clickTab(int id) {
        activity.binding.bottomNav.findViewById(id).performClick();
        idle(Duration.ofMillis(100));
    }

    /**
     * Returns null when no fragment of the class is attached, which the tests assert for dialogs
     * that must not show.
     */
    private <F extends Fragment> F fragment(Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    private HomeFragment startSpeedTest() {
        HomeFragment home = fragment(HomeFragment.class);
        home.binding.startSpeed.performClick();
        idle(Duration.ofMillis(100));
        // isBackPressed returning false is what marks a test as running here.
        assertFalse("test not running", home.isBackPressed());
        return home;
    }

    @Test
    public void tabs_pagerAndBottomBarMoveTogether() {
        int[] tabs = {R.id.tab_home, R.id.tab_vps, R.id.tab_history, R.id.tab_setting};
        // Pages are visited out of order, 1, 3, 2, 0; tabs[page] is the item for that page.
        for (int page : new int[]{1, 3, 2, 0}) {
            clickTab(tabs[page]);
            assertEquals(page, activity.binding.viewPager.getCurrentItem());
        }
        // The other direction: moving the pager directly selects the matching bottom-bar item.
        activity.binding.viewPager.setCurrentItem(3);
        idle(Duration.ofMillis(100));
        assertEquals(R.id.tab_setting, activity.binding.bottomNav.getSelectedItemId());
    }

    @Test
    public void runningTest_refusesTabsAndBack() {
        startSpeedTest();

        clickTab(R.id.tab_history);
        // The refused click leaves both the pager and the bottom-bar selection on Home.
        assertEquals(0, activity.binding.viewPager.getCurrentItem());
        assertEquals(R.id.tab_home, activity.binding.bottomNav.getSelectedItemId());
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());

        // Reset, so the next assert sees only the toast from back.
        ShadowToast.reset();
        activity.onBackPressed();
        idle(Duration.ofMillis(100));
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        // No exit dialog and no finish while the test runs.
        assertNull(fragment(ExitDialogFragment.class));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void back_opensExitDialog_andConfirmClosesApp() {
        activity.onBackPressed();
        idle(Duration.ofMillis(100));
        ExitDialogFragment dialog = fragment(ExitDialogFragment.class);
        assertNotNull("no exit dialog", dialog);

        dialog.requireView().findViewById(com.melnovio.mod.R.id.yes).performClick();
        // Here yes finishes HomeActivity directly, starting no other activity.
        idle(Duration.ofSeconds(1));

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void back_withExitAdsReady_showsTheNativeAndInterstitial_thenGoodLuckClosesEverything() {
        // As the splash leaves them: the exit native and the interstitial loaded.
        AdsController.getInstance().setKeyNativeExitApp(AdsManage.getInstance().keyNativeExitApp());
        AdsController.getInstance().loadNativeExit();
        AdsManage.getInstance().loadInter();
        // One second of looper time lets both loads complete before back is pressed.
        idle(Duration.ofSeconds(1));

        activity.onBackPressed();
        idle(Duration.ofMillis(100));
        View dialog = fragment(ExitDialogFragment.class).requireView();
        ViewGroup nativeSlot = dialog.findViewById(com.melnovio.mod.R.id.containerAds);
        // The dialog's ad slot holds the loaded native as its first child.
        assertTrue("the exit native is shown in the dialog", nativeSlot.getChildAt(0) instanceof AdsNativeView);
        dialog.findViewById(com.melnovio.mod.R.id.yes).performClick();
        // Five seconds covers the interstitial step before GoodLuckActivity is started.
        idle(Duration.ofSeconds(5));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("exit interstitial not gone through", started);
        assertEquals(GoodLuckActivity.class.getName(), started.getComponent().getClassName());
        // Exactly one activity was started, and Home itself is not finishing yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // GoodLuckActivity is built from the started intent; within 1.5 s it finishes itself and
        // Home as well.
        GoodLuckActivity goodLuck = Robolectric.buildActivity(GoodLuckActivity.class, started).setup().get();
        idle(Duration.ofMillis(1500));
        assertTrue(goodLuck.isFinishing());
        assertTrue(activity.isFinishing());
    }

    private void loseConnection() {
        // Every network callback the app registered is told that a network was lost, the same as
        // the system would do on a disconnect.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        idle(Duration.ofMillis(100));
    }

    @Test
    public void connectionLostDuringTest_showsConnectFail_andCloseDismisses() {
        HomeFragment home = startSpeedTest();

        loseConnection();

        DialogFragment dialog = fragment(ConnectFailDialog.class);
        assertNotNull("no connect-fail dialog", dialog);
        // isBackPressed turning true shows that the loss stopped the running test.
        assertTrue(home.isBackPressed());
        // The dialog's close button dismisses it, leaving no ConnectFailDialog attached.
        dialog.requireView().findViewById(R.id.close).performClick();
        idle(Duration.ofMillis(100));
        assertNull(fragment(ConnectFailDialog.class));
    }

    @Test
    public void connectionLostWithoutTest_showsNothing() {
        // With no test running, the lost network opens no dialog.
        loseConnection();
        assertNull(fragment(ConnectFailDialog.class));
    }
}
