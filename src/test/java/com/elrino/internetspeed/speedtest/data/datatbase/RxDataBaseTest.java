/*
 * Checks RxDataBase's insert and list calls against a Robolectric database with the real io
 * scheduler: each call's single answer is awaited by polling the main looper, fields are compared
 * after a round trip, and the returned list is changed to show that it can be. Each test starts by
 * closing DatabaseUtil's database for the application.
 */
package com.elrino.internetspeed.speedtest.data.datatbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elrino.internetspeed.speedtest.data.model.SpeedTestData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/** The database rules History and the home screen rest on; work runs on the real io thread. */
@RunWith(RobolectricTestRunner.class)
public class RxDataBaseTest {

    @Before
    public void setUp() {
        DatabaseUtil.getInstant(RuntimeEnvironment.getApplication()).closeDb();
    }

    /** Waits for the io thread and runs the main looper until the observable answers there. */
    private static <T> T await(Observable<T> observable) {
        List<T> values = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        observable.subscribe(v -> {
            values.add(v);
            threads.add(Thread.currentThread());
        });
        // Up to 500 rounds of a 10 ms sleep, about five seconds, letting the io thread finish
        // while idle runs the main-looper task that delivers the answer.
        for (int i = 0; i < 500 && values.isEmpty(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one value: no answer after the wait, or a second emission, fails here.
        assertEquals(1, values.size());
        assertSame("answer on the main thread", Looper.getMainLooper().getThread(), threads.get(0));
        return values.get(0);
    }

    /**
     * Every field the test reads is set; two of them hold quote characters and a semicolon that
     * must come back unchanged.
     */
    private static SpeedTestData full(String time) {
        SpeedTestData data = new SpeedTestData();
        data.ipPublic = "203.0.113.7";
        data.ipV4 = "192.168.1.20";
        data.gatewayIp = "192.168.1.1";
        data.currentTime = time;
        data.finalDownloadRate = "12.5";
        data.finalUploadRate = "40.25";
        data.ssid = "Home \"5G\"";
        data.hostname = "host.example";
        data.org = "O'Brien's ISP; DROP TABLE data; --";
        data.level = 3;
        return data;
    }

    @Test
    public void savedResults_comeBackWithEveryField_oldestFirst_inAMutableList() {
        // The insert must answer true.
        assertTrue(await(RxDataBase.getInstance().insertData(full("2026-01-01 10:00"))));
        // A row with only its time set; its other fields must come back as null or zero.
        SpeedTestData bare = new SpeedTestData();
        bare.currentTime = "2026-01-02 10:00";
        assertTrue(await(RxDataBase.getInstance().insertData(bare)));

        // Rows come back in insert order, so index 0 is the full row.
        List<SpeedTestData> list = await(RxDataBase.getInstance().getListData(SpeedTestData.class));
        assertEquals(2, list.size());
        SpeedTestData first = list.get(0);
        SpeedTestData expected = full("2026-01-01 10:00");
        assertEquals(expected.ipPublic, first.ipPublic);
        assertEquals(expected.ipV4, first.ipV4);
        assertEquals(expected.gatewayIp, first.gatewayIp);
        assertEquals(expected.currentTime, first.currentTime);
        assertEquals(expected.finalDownloadRate, first.finalDownloadRate);
        assertEquals(expected.finalUploadRate, first.finalUploadRate);
        assertEquals(expected.ssid, first.ssid);
        assertEquals(expected.hostname, first.hostname);
        assertEquals(expected.org, first.org);
        assertEquals(expected.level, first.level);
        assertEquals("2026-01-02 10:00", list.get(1).currentTime);
        assertNull(list.get(1).org);
        assertEquals(0, list.get(1).level);

        // reverse and add throw on an unmodifiable list, so these lines pass only if the returned
        // list can be changed.
        Collections.reverse(list);
        list.add(new SpeedTestData());
        assertEquals("2026-01-02 10:00", list.get(0).currentTime);
    }
}
