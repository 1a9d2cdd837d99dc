/*
 * Drives HistoryFragment inside a real HomeActivity against the local server: results are saved
 * through RxDataBase, the History tab is opened by its bottom-bar button, and the RecyclerView is
 * laid out by hand so its rows can be read. Database work runs inline on the thread that calls the
 * io scheduler, and each wait is two seconds of main-looper time. Each test starts with
 * DatabaseUtil's database closed and the bundled ads config stored, and ends by stopping the
 * server and restoring the io scheduler.
 */
package com.elrino.internetspeed.speedtest.features.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.internetspeed.speedtest.LocalServers;
import com.elrino.internetspeed.speedtest.R;
import com.elrino.internetspeed.speedtest.data.datatbase.DatabaseUtil;
import com.elrino.internetspeed.speedtest.data.datatbase.RxDataBase;
import com.elrino.internetspeed.speedtest.data.model.SpeedTestData;
import com.elrino.internetspeed.speedtest.databinding.ItemSpeedTestBinding;
import com.elrino.internetspeed.speedtest.features.home.HomeActivity;
import com.elrino.internetspeed.speedtest.features.home.HomeFragment;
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

import java.io.IOException;
import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import speedserver.LocalSpeedServer;

/** Jobs of the History tab, driven through HomeActivity as the app hosts it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    /**
     * Started before each test and stopped after it.
     */
    private LocalSpeedServer server;

    @Before
    public void setUp() throws IOException {
        server = LocalServers.start();
        // Database work runs on the calling thread; answers still come through the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Closes any database DatabaseUtil still holds before the test's first save.
        DatabaseUtil.getInstant(RuntimeEnvironment.getApplication()).closeDb();
        // As the splash leaves it: the bundled ads config stored, so the interstitial step answers.
        StorageManage.getInstance().setDataAdsRemote(ConfigRemote.INSTANCE.remoteConfig());
    }

    @After
    public void tearDown() {
        server.stop();
        // Null restores RxJava's default io scheduler for the tests that follow.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    /**
     * Only the fields a history row shows are set; the rest stay at their defaults.
     */
    static SpeedTestData result(String time, String download, String upload, int level) {
        SpeedTestData data = new SpeedTestData();
        data.currentTime = time;
        data.finalDownloadRate = download;
        data.finalUploadRate = upload;
        data.level = level;
        return data;
    }

    /**
     * Runs every main-looper task that falls due within the next two seconds of looper time.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void save(SpeedTestData data) {
        // The answer is ignored; the insert runs inline because of the trampoline handler, and
        // idle delivers its answer.
        RxDataBase.getInstance().insertData(data).subscribe();
        idle();
    }

    private static HomeActivity openHistoryTab(ActivityController<HomeActivity> controller) {
        // setup takes the activity through create, start and resume.
        HomeActivity activity = controller.setup().get();
        activity.getBinding().bottomNav.findViewById(R.id.tab_history).performClick();
        idle();
        // The History tab is page 2 of the pager.
        assertEquals(2, activity.getBinding().viewPager.getCurrentItem());
        return activity;
    }

    private static <F extends Fragment> F fragment(HomeActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment of the class wins; finding none fails the test.
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static RecyclerView historyList(HomeActivity activity) {
        RecyclerView list = fragment(activity, HistoryFragment.class).getBinding().recyclerView;
        // A fixed 1080 by 1920 measure and layout makes the RecyclerView bind its visible rows;
        // without it there is no view holder to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static ItemSpeedTestBinding row(RecyclerView list, int position) {
        // Null when the position was not laid out, which the assert reports by position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return ItemSpeedTestBinding.bind(holder.itemView);
    }

    // Job 1: a finished test is saved, posted on RxBus, and shows at the top of the open tab.
    @Test
    public void finishedTest_showsAtTopOfOpenHistoryTab() {
        // One older result is already in the list before the tab opens.
        save(result("2026-01-01 10:00", "5", "6", 1));
        HomeActivity activity = openHistoryTab(Robolectric.buildActivity(HomeActivity.class));
        assertEquals(1, historyList(activity).getAdapter().getItemCount());

        HomeFragment home = fragment(activity, HomeFragment.class);
        // The rates are put straight into the fragment's current data, then finishUpLoad ends the
        // test as a finished run would.
        home.speedTestData.finalDownloadRate = "12.5";
        home.speedTestData.finalUploadRate = "40.25";
        home.finishUpLoad();
        // The second idle gives tasks queued during the first their own two-second window.
        idle();
        idle();

        RecyclerView list = historyList(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        // The new result tops the list, and "12.5" is shown with two decimals as "12.50".
        assertEquals("12.50", row(list, 0).download.getText().toString());
        assertEquals("40.25", row(list, 0).upload.getText().toString());
        assertEquals("5.00", row(list, 1).download.getText().toString());
        // Finishing also starts the result screen.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultTestActivity.class.getName(), started.getComponent().getClassName());
    }

    // Job 2: date, rates with two decimals, band word and colour per level.
    @Test
    public void rows_showDateRatesAndBand() {
        save(result("2026-01-01 10:00", "3", "1.5", 1));
        save(result("2026-01-02 11:30", "12.3456", "7.5", 2));
        // Rows show newest first, so this third save is row 0; "99.999" rounds to "100.00" and
        // "12.3456" to "12.35".
        save(result("2026-01-03 12:45", "99.999", "45", 4));
        HomeActivity activity = openHistoryTab(Robolectric.buildActivity(HomeActivity.class));
        RecyclerView list = historyList(activity);

        // Levels 4, 2 and 1 read as Strong, Normal and Weak.
        String[][] expected = {
                {"2026-01-03 12:45", "100.00", "45.00", "Strong"},
                {"2026-01-02 11:30", "12.35", "7.50", "Normal"},
                {"2026-01-01 10:00", "3.00", "1.50", "Weak"},
        };
        // The colours are in the same row order as expected.
        int[] colors = {R.color.colorStatusStrong, R.color.colorStatusNormal, R.color.colorStatusWeak};
        for (int i = 0; i < expected.length; i++) {
            ItemSpeedTestBinding row = row(list, i);
            assertEquals(expected[i][0], row.date.getText().toString());
            assertEquals(expected[i][1], row.download.getText().toString());
            assertEquals(expected[i][2], row.upload.getText().toString());
            assertEquals(expected[i][3], row.status.getText().toString());
            assertEquals(ContextCompat.getColor(activity, colors[i]), row.status.getCurrentTextColor());
        }
    }

    // Job 3: a tap opens the result screen with that row's result, after the interstitial step.
    @Test
    public void tapRow_opensResultScreenWithThatResult() {
        save(result("2026-01-01 10:00", "5", "6", 1));
        SpeedTestData tapped = result("2026-01-02 11:30", "20", "30", 4);
        tapped.org = "Example ISP";
        tapped.hostname = "host.example";
        tapped.ipPublic = "203.0.113.7";
        save(tapped);
        save(result("2026-01-03 12:45", "7", "8", 1));
        HomeActivity activity = openHistoryTab(Robolectric.buildActivity(HomeActivity.class));
        // Activities started while the tab opened are dropped, so only the tap's launch is seen.
        shadowOf(activity).clearNextStartedActivities();

        // Position 1 is the middle row, the second save, since rows are newest first.
        historyList(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ResultTestActivity.class.getName(), started.getComponent().getClassName());
        // The result travels as a Serializable extra keyed by SpeedTestData's class name.
        SpeedTestData sent = (SpeedTestData) started.getSerializableExtra(SpeedTestData.class.getName());
        assertEquals("2026-01-02 11:30", sent.currentTime);
        assertEquals("20", sent.finalDownloadRate);
        assertEquals("Example ISP", sent.org);
        assertEquals(4, sent.level);
    }

    // Job 4: HomeActivity closes the database when destroyed; a new one lists the same results.
    @Test
    public void results_surviveClosingAndReopening() {
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class);
        // The first activity is open before the saves, so the destroy below has a database to
        // close.
        openHistoryTab(first);
        save(result("2026-01-01 10:00", "5", "6", 1));
        save(result("2026-01-02 11:30", "20", "30", 4));
        first.pause().stop().destroy();
        idle();

        HomeActivity second = openHistoryTab(Robolectric.buildActivity(HomeActivity.class));
        RecyclerView list = historyList(second);
        // Both rows, newest first, come from the reopened database.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2026-01-02 11:30", row(list, 0).date.getText().toString());
        assertEquals("2026-01-01 10:00", row(list, 1).date.getText().toString());
    }
}
