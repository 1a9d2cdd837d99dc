/*
 * Runs the Home tab's speed test end to end inside HomeActivity against LocalSpeedServer, whose
 * deadEntries, failUploads and recorded paths set up and report each case. Before each test, io
 * work is made inline, choreographer frames are paused, the database is closed, the ads config and
 * server URLs are stored and the test duration is set to 3000; open() then builds the activity and
 * lets start-up requests finish. run() advances the main looper in step with the wall clock while
 * the network works in real time, and onlyResult() waits three seconds to prove exactly one result
 * screen and the expected count of saved rows. tearDown destroys the activity, stops both servers
 * and restores the io scheduler.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrino.internetspeed.speedtest.LocalServers;
import com.elrino.internetspeed.speedtest.R;
import com.elrino.internetspeed.speedtest.data.datatbase.DatabaseUtil;
import com.elrino.internetspeed.speedtest.data.datatbase.RxDataBase;
import com.elrino.internetspeed.speedtest.data.model.SpeedTestData;
import com.elrino.internetspeed.speedtest.data.pro.setting.SettingsHelper;
import com.elrino.internetspeed.speedtest.databinding.FragmentHomeBinding;
import com.elrino.internetspeed.speedtest.features.result.ResultTestActivity;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.utils.ConfigRemote;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import speedserver.LocalSpeedServer;

/** The Home tab's speed test, run against the local server as HomeActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Compared in full when there is no network, and by prefix elsewhere.
     */
    private static final String CANT_CONNECT = "Can't connect to the server, please check your internet connection and try again";

    private LocalSpeedServer server;
    /**
     * Opened by silentUrl and closed in tearDown.
     */
    private ServerSocket silent;
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    private HomeFragment home;
    private FragmentHomeBinding b;

    @Before
    public void setUp() throws IOException {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Animation frames wait for the looper, so the clock moves only with the real one.
        ShadowChoreographer.setPaused(true);
        // Closed before each test, before any activity or save touches the database.
        DatabaseUtil.getInstant(RuntimeEnvironment.getApplication()).closeDb();
        StorageManage.getInstance().setDataAdsRemote(ConfigRemote.INSTANCE.remoteConfig());
        server = LocalServers.start();
        RuntimeEnvironment.getApplication().getSharedPreferences(SettingsHelper.PREFS, Context.MODE_PRIVATE)
                .edit().putLong(SettingsHelper.KEY_TEST_DURATION, 3000).commit();
    }

    @After
    public void tearDown() throws IOException {
        // controller stays null if the test never opened Home or has already destroyed it, as the
        // pulse test does.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
        if (silent != null) silent.close();
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    private static void settings(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(SettingsHelper.PREFS, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    /** A URL on a socket that accepts connections and never answers. */
    private String silentUrl() throws IOException {
        // With a backlog of 50 on loopback, the system completes connections into the backlog, but
        // nothing ever accepts or answers, so a request waits until its own timeout.
        silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        return "http://127.0.0.1:" + silent.getLocalPort() + "/servers";
    }

    private static String deadUrl() throws IOException {
        // The socket closes when the try ends, leaving a port with no listener, so a connection to
        // the URL is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/servers";
        }
    }

    /** Runs the main looper in step with the real clock until the condition holds or ms pass. */
    private static boolean run(long ms, BooleanSupplier until) {
        long start = System.currentTimeMillis();
        long last = start;
        while (true) {
            long now = System.currentTimeMillis();
            // Advances looper time by the wall-clock time since the last round, at least 1 ms, so
            // delayed tasks fire at the pace the real network work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - last)));
            last = now;
            // With no condition, the loop always runs the full ms and returns false.
            if (until != null && until.getAsBoolean()) return true;
            if (now - start >= ms) return false;
            try {
                // Short sleeps give background threads time between rounds.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void open() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        // The pages laid out, the server list and the country lookup asked for at start-up.
        run(1500, null);
        // The last HomeFragment in the manager's list is kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        b = home.binding;
        // Toasts from start-up are cleared, so each test sees only its own.
        ShadowToast.reset();
    }

    private static List<String> record(TextView view) {
        List<String> texts = new ArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // "_____" is the field's empty placeholder and is not recorded, so index 0 is the
                // first real value shown.
                if (!s.toString().equals("_____")) texts.add(s.toString());
            }
        });
        return texts;
    }

    private String gaugeText() {
        return ((TextView) b.pointerSpeedometer.findViewById(R.id.textViewDecibelCPB)).getText().toString();
    }

    private boolean needleUp() {
        // Any rotation above -120 degrees counts as the needle having risen.
        return b.pointerSpeedometer.findViewById(R.id.imageViewNeedle).getRotation() > -120f;
    }

    private boolean resultOpened() {
        // peek leaves the intent in place for onlyResult to take.
        return shadowOf(activity).peekNextStartedActivity() != null;
    }

    private boolean idleScreen() {
        // Start visible, the connecting item hidden and isBackPressed true together mean no test
        // is running.
        return b.startSpeed.getVisibility() == View.VISIBLE && b.itemConnecting.getVisibility() != View.VISIBLE
                && home.isBackPressed();
    }

    private boolean transferAsked() {
        // Any /speedtest/ path counts, ping included.
        for (String path : server.paths()) if (path.startsWith("/speedtest/")) return true;
        return false;
    }

    private static List<SpeedTestData> saved() {
        List<List<SpeedTestData>> out = new ArrayList<>();
        RxDataBase.getInstance().getListData(SpeedTestData.class).subscribe(out::add);
        // The query runs inline under the trampoline handler; one idle delivers the list, and
        // get(0) fails if it did not.
        shadowOf(Looper.getMainLooper()).idle();
        return out.get(0);
    }

    private SpeedTestData onlyResult() {
        return onlyResult(1);
    }

    private SpeedTestData onlyResult(int rows) {
        // Three more seconds pass, so any second result screen or extra save would show.
        run(3000, null); // nothing more follows the result
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultTestActivity.class.getName(), started.getComponent().getClassName());
        // Exactly one activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(rows, saved().size());
        return (SpeedTestData) started.getSerializableExtra(SpeedTestData.class.getName());
    }

    // Job 1: ping, download then upload on the gauge, both rates, level, one saved result, one result screen;
    // the result screen stops Home, coming back saves and opens nothing more, and a second Start runs again.
    @Test
    public void start_runsPingDownloadUpload_savesAndOpensOneResult() {
        open();
        List<String> ping = record(b.tvPing);
        List<String> down = record(b.infoDownloadTest);
        List<String> up = record(b.infoUploadTest);
        // gauge[0] and gauge[1] record that the needle rose under the Download and Upload labels.
        boolean[] gauge = new boolean[2];
        b.startSpeed.performClick();
        assertFalse(home.isBackPressed());

        assertTrue(run(30000, () -> {
            // Download counts only while no download rate is shown yet, so the needle moved during
            // the transfer, not after it.
            if (needleUp() && gaugeText().equals("Download") && down.isEmpty()) gauge[0] = true;
            if (needleUp() && gaugeText().equals("Upload")) gauge[1] = true;
            return resultOpened();
        }));
        // Stopped, then restarted and resumed, as when the result screen covers Home and is closed
        // again.
        controller.pause().stop();
        controller.restart().resume();
        SpeedTestData data = onlyResult();

        // The first ping text shows two decimals; on failure the message is that text.
        assertTrue(ping.get(0), ping.get(0).matches("\\d+\\.\\d\\d"));
        assertTrue("gauge followed the download", gauge[0]);
        assertTrue("gauge followed the upload", gauge[1]);
        float download = Float.parseFloat(data.finalDownloadRate);
        float upload = Float.parseFloat(data.finalUploadRate);
        assertTrue(download > 0 && upload > 0);
        // The rate texts equal String.format "%.2f" of the saved values, in the default locale.
        assertEquals(String.format("%.2f", download), down.get(0));
        assertEquals(String.format("%.2f", upload), up.get(0));
        // The sum is rounded to a whole number, then halved: 12.5 and 40.25 give 52.75, rounded to
        // 53, average 26.5, so level 3.
        float average = Math.round(download + upload) / 2.0F;
        // Levels: 4 from 30 up, 3 from 10 up, otherwise 1.
        assertEquals(average >= 30 ? 4 : average >= 10 ? 3 : 1, data.level);
        assertEquals("127.0.0.1", data.ipPublic);
        assertEquals("Loopback", data.org);
        assertNotNull(data.hostname);
        assertTrue(server.paths().contains("/speedtest/ping"));
        assertTrue(server.uploadedBytes > 0);
        // After the result, Home is back at rest with Start showing.
        assertTrue(idleScreen());

        // A second Start runs again and adds a second saved row.
        b.startSpeed.performClick();
        assertTrue(run(30000, this::resultOpened));
        onlyResult(2);
    }

    // Rule behind job 1: an offline first launch stores no ads config; the result screen still opens once.
    @Test
    public void noStoredAdsConfig_resultOpensOnce_andHomeIsIdleAgain() {
        StorageManage.getInstance().setDataAdsRemote(null);
        open();
        b.startSpeed.performClick();

        assertTrue(run(30000, this::resultOpened));
        onlyResult();
        assertTrue(idleScreen());
    }

    // Rule behind job 1: an offline country lookup crashes nothing and the result goes without it.
    @Test
    public void countryLookupOffline_testStillCompletesWithoutIt() throws IOException {
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Each uncaught exception on any thread during start-up is collected instead of ending the
        // run; the finally puts the old handler back.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            settings(SettingsHelper.KEY_COUNTRY_URL, deadUrl());
            open();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Compared with an empty list, so a failure prints the collected crashes.
        assertEquals(new ArrayList<>(), crashes);

        b.startSpeed.performClick();
        assertTrue(run(30000, this::resultOpened));
        // The public IP stays null without the lookup.
        assertNull(onlyResult().ipPublic);
    }

    // Rule behind job 1: once Home is closed, the Start button's pulse no longer posts itself.
    @Test
    public void homeClosed_startButtonPulseStops() {
        open();
        controller.pause().stop().destroy();
        controller = null;
        // Ten seconds of looper time after destroy; a zero next-task time means nothing is left
        // queued, so no task keeps posting itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    // Job 2: the first server of the list does not answer, the next one completes the test.
    @Test
    public void deadFirstServer_movesToNextAndCompletes() {
        // Set before open, so it is in force for the start-up requests and the test.
        server.deadEntries = 1;
        open();
        b.startSpeed.performClick();

        assertTrue(run(30000, this::resultOpened));
        SpeedTestData data = onlyResult();
        assertTrue(Float.parseFloat(data.finalDownloadRate) > 0);
        assertTrue(Float.parseFloat(data.finalUploadRate) > 0);
    }

    // Rule behind job 2: when every server of the list fails, the test gives up with the toast.
    @Test
    public void allServersDead_givesUpWithToast() {
        server.deadEntries = 2;
        open();
        b.startSpeed.performClick();

        // The wait ends once a toast shows and Home is at rest again.
        assertTrue(run(15000, () -> ShadowToast.getLatestToast() != null && idleScreen()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(CANT_CONNECT));
        // Not even a ping reached the server.
        assertFalse(transferAsked());
        assertFalse(resultOpened());
    }

    // Rule behind job 1: when no server takes the upload, the rate made from the download samples
    // is saved, still once, with one result screen.
    @Test
    public void uploadRefused_finishesOnceFromDownloadSamples() {
        server.failUploads = true;
        open();
        b.startSpeed.performClick();

        assertTrue(run(30000, this::resultOpened));
        SpeedTestData data = onlyResult();
        assertTrue(Float.parseFloat(data.finalDownloadRate) > 0);
        assertTrue(Float.parseFloat(data.finalUploadRate) > 0);
        // No upload byte arrived, yet an upload rate above zero was saved.
        assertEquals(0, server.uploadedBytes);
    }

    // Job 3: the server list cannot be had.
    @Test
    public void noServerList_toastAndStartButtonBack() throws IOException {
        // Points the server-list setting at a port that refuses connections.
        settings(SettingsHelper.KEY_SERVER_LIST_URL, deadUrl());
        open();
        b.startSpeed.performClick();

        assertTrue(run(5000, () -> ShadowToast.getLatestToast() != null && idleScreen()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(CANT_CONNECT));
        assertFalse(transferAsked());
    }

    // Job 4: no network when Start is pressed.
    @Test
    public void noNetwork_toastAndNoTest() {
        open();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From here on, the connectivity shadow reports no active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        b.startSpeed.performClick();

        run(2000, null);
        // Here the toast matches CANT_CONNECT in full.
        assertEquals(CANT_CONNECT, ShadowToast.getTextOfLatestToast());
        assertTrue(idleScreen());
        assertFalse(transferAsked());
    }

    // Job 5: no server answers within the 31 s guard.
    @Test
    public void noServerWithin31s_stopsWithToast() throws IOException {
        settings(SettingsHelper.KEY_SERVER_LIST_URL, silentUrl());
        open();
        b.startSpeed.performClick();
        // After one second the test is still running, waiting on the silent server.
        run(1000, null);
        assertFalse(home.isBackPressed());

        // Up to 600 one-second steps of looper time without sleeping, so the guard fires without
        // real waiting; the loop stops at the first toast.
        for (int i = 0; i < 600 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(CANT_CONNECT));
        assertTrue(idleScreen());
    }

    // Rule behind job 5: a server-list request that runs past the stored timeout ends the wait.
    @Test
    public void serverListTimeout_toastAndStartButtonBack() throws IOException {
        settings(SettingsHelper.KEY_SERVER_LIST_URL, silentUrl());
        // A stored timeout of 500 ends the server-list request well within the five-second wait
        // below.
        RuntimeEnvironment.getApplication().getSharedPreferences(SettingsHelper.PREFS, Context.MODE_PRIVATE)
                .edit().putLong(SettingsHelper.KEY_TIME_OUT, 500).commit();
        open();
        b.startSpeed.performClick();

        assertTrue(run(5000, () -> ShadowToast.getLatestToast() != null && idleScreen()));
        assertEquals("TimeOut, can't connect to the server.", ShadowToast.getTextOfLatestToast());
    }

    // Job 6: leaving the Home tab during a test stops it and resets the screen.
    @Test
    public void leavingHomeTab_stopsTestAndResetsScreen() {
        open();
        b.startSpeed.performClick();
        // Waits until the download check item is visible.
        assertTrue(run(10000, () -> b.itemCheckDownload.getVisibility() == View.VISIBLE));

        // Switches pages without smooth scrolling, as leaving the tab does.
        activity.getBinding().viewPager.setCurrentItem(1, false);
        run(200, null);
        assertTrue(idleScreen());
        // The download field is back to its placeholder.
        assertEquals("_____", b.infoDownloadTest.getText().toString());
        int asked = server.paths().size();
        run(6000, null);
        // One request already in flight may still land; any more means the test kept going.
        assertTrue(server.paths().size() <= asked + 1);
        assertFalse(server.paths().contains("/speedtest/upload"));
        assertFalse(resultOpened());
        assertEquals(0, saved().size());
    }
}
