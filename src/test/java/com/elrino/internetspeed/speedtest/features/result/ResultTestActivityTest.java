/*
 * Robolectric tests of the result screen. Each test builds ResultTestActivity from an intent that
 * carries a SpeedTestData extra, then checks the bound views or what back does. setUp clears the
 * ads controller, stores the config from ConfigRemote as the ad config, and gives the Wi-Fi shadow
 * a DHCP lease, so the internal IP view has a gateway to show. Rates are checked at two decimals,
 * and level alone picks the band, its text and its colours. The back tests advance the main
 * looper's clock so that delayed work runs.
 */
package com.elrino.internetspeed.speedtest.features.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elrino.internetspeed.speedtest.R;
import com.elrino.internetspeed.speedtest.ad.AdsManage;
import com.elrino.internetspeed.speedtest.data.model.SpeedTestData;
import com.elrino.internetspeed.speedtest.databinding.ActivityResultSpeedTestBinding;
import com.melnovio.mod.controls.AdsController;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.data.storage.data.StorageLocal;
import com.melnovio.mod.utils.ConfigRemote;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** Job 3: the result screen. */
@RunWith(RobolectricTestRunner.class)
public class ResultTestActivityTest {

    @Before
    public void setUp() {
        // Drops any ad state left by an earlier test, so whether an interstitial is ready depends
        // only on what this test loads.
        AdsController.getInstance().onDestroy();
        StorageManage.getInstance().setDataAdsRemote(ConfigRemote.INSTANCE.remoteConfig());
        // The device's DHCP lease (Robolectric has none): gateway 192.168.1.1.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0101A8C0;
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Runs before any test builds the activity, so the screen can show this gateway when it is
        // set up.
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    /**
     * Every field but level is fixed, so the tests differ only in the band they trigger; the
     * extra's key is the SpeedTestData class name.
     */
    private static ResultTestActivity open(int level) {
        SpeedTestData data = new SpeedTestData();
        // Four decimals in, two out: 12.3456 is expected as "12.35", and "7.5" below is expected
        // padded to "7.50".
        data.finalDownloadRate = "12.3456";
        data.finalUploadRate = "7.5";
        data.org = "AS64500 Example ISP";
        data.hostname = "host.example";
        data.ipPublic = "203.0.113.7";
        data.level = level;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultTestActivity.class)
                .putExtra(SpeedTestData.class.getName(), data);
        // setup() takes the activity through create, start and resume, so the views are filled
        // before it is returned.
        return Robolectric.buildActivity(ResultTestActivity.class, intent).setup().get();
    }

    private static void idle(Duration duration) {
        // Moves the main looper's fake clock forward by duration and runs every task due in that
        // span, so delayed posts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static int color(View view) {
        // Works only while the background is a ColorDrawable; any other drawable makes the cast
        // throw ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void showsRatesAndNetworkInfo() {
        ActivityResultSpeedTestBinding b = open(4).binding;

        assertEquals("12.35", b.infoDownloadTest.getText().toString());
        assertEquals("7.50", b.infoUploadTest.getText().toString());
        assertEquals("AS64500 Example ISP", b.org.getText().toString());
        assertEquals("host.example", b.hostName.getText().toString());
        // This value comes from the DHCP lease set in setUp.
        assertEquals("192.168.1.1", b.internalIP.getText().toString());
        assertEquals("203.0.113.7", b.publicIP.getText().toString());
    }

    // A device with no mobile radio and Wi-Fi off has no gateway to show.
    @Test
    public void noMobileRadioAndWifiOff_showsNoGateway() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        assertEquals("0.0.0.0", open(4).binding.internalIP.getText().toString());
    }

    @Test
    public void eachLevelShowsItsBandAndColours() {
        // Colours are read from resources, so the test follows any change to the palette.
        Context context = RuntimeEnvironment.getApplication();
        int strong = ContextCompat.getColor(context, R.color.colorStatusStrong);
        int normal = ContextCompat.getColor(context, R.color.colorStatusNormal);
        int weak = ContextCompat.getColor(context, R.color.colorStatusWeak);
        int line = ContextCompat.getColor(context, R.color.colorStatusLine);
        int white = ContextCompat.getColor(context, R.color.white);

        // Level 4 is the strong band: all three bar segments take the strong colour, and only the
        // strong badge is visible.
        ActivityResultSpeedTestBinding b = open(4).binding;
        assertEquals("Strong", b.itemStatusTitle.getText().toString());
        assertEquals(strong, b.itemStatusTitle.getCurrentTextColor());
        assertEquals(View.VISIBLE, b.itemStatusStrong.getVisibility());
        assertEquals(View.GONE, b.itemStatusNormal.getVisibility());
        assertEquals(View.GONE, b.itemStatusWeak.getVisibility());
        assertEquals(strong, color(b.itemStatusLeft));
        assertEquals(strong, color(b.itemStatusCenter));
        assertEquals(strong, color(b.itemStatusRight));
        assertEquals(white, b.titleStrong.getCurrentTextColor());

        // Level 2 is the normal band: the left segment takes the normal colour and the right one
        // the line colour; the centre is not checked here.
        b = open(2).binding;
        assertEquals("Normal", b.itemStatusTitle.getText().toString());
        assertEquals(normal, b.itemStatusTitle.getCurrentTextColor());
        assertEquals(View.VISIBLE, b.itemStatusNormal.getVisibility());
        assertEquals(View.GONE, b.itemStatusStrong.getVisibility());
        assertEquals(View.GONE, b.itemStatusWeak.getVisibility());
        assertEquals(normal, color(b.itemStatusLeft));
        assertEquals(line, color(b.itemStatusRight));
        assertEquals(white, b.titleNormal.getCurrentTextColor());

        // Level 1 is the weak band: only the left segment is coloured, and centre and right take
        // the line colour.
        b = open(1).binding;
        assertEquals("Weak", b.itemStatusTitle.getText().toString());
        assertEquals(weak, b.itemStatusTitle.getCurrentTextColor());
        assertEquals(View.VISIBLE, b.itemStatusWeak.getVisibility());
        assertEquals(View.GONE, b.itemStatusStrong.getVisibility());
        assertEquals(View.GONE, b.itemStatusNormal.getVisibility());
        assertEquals(weak, color(b.itemStatusLeft));
        assertEquals(line, color(b.itemStatusCenter));
        assertEquals(line, color(b.itemStatusRight));
        assertEquals(white, b.titleWeak.getCurrentTextColor());
    }

    @Test
    public void backButton_withNoAdReady_closes() {
        ResultTestActivity activity = open(4);

        // No interstitial was loaded, so the click closes the screen within the one second of
        // looper time.
        activity.binding.back.performClick();
        idle(Duration.ofSeconds(1));

        assertTrue(activity.isFinishing());
        // The show time is still at its default of 0, so no ad recorded a show.
        assertEquals(0L, (long) StorageLocal.get(AdsController.TIME_CONFIG_SHOW, 0L));
    }

    @Test
    public void back_withInterstitialReady_showsItThenCloses() {
        // Loads an interstitial and lets the load finish before the activity is built, so one is
        // ready when back is pressed.
        AdsManage.getInstance().loadInter();
        idle(Duration.ofSeconds(1));
        ResultTestActivity activity = open(4);

        activity.onBackPressed();
        // Right after back the screen is still open because the ad comes first; it only finishes
        // within the five seconds idled next.
        assertFalse(activity.isFinishing());
        idle(Duration.ofSeconds(5));

        assertTrue(activity.isFinishing());
        // A stored show time above 0 is taken as proof that the interstitial was shown.
        assertTrue("interstitial not shown", StorageLocal.get(AdsController.TIME_CONFIG_SHOW, 0L) > 0L);
    }
}
