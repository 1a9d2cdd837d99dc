package com.melnovio.mod.utils;

import static org.junit.Assert.assertEquals;

import com.melnovio.mod.ModTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The repeating timer the splash wait, the speed-test guard and the failover rest on. */
@RunWith(RobolectricTestRunner.class)
public class RxTimerUtilTest {

    @Test
    public void ticksCountUpEachPeriod_onTheMainThread_untilCancelled() {
        RxTimerUtil timer = new RxTimerUtil();
        List<Long> ticks = new ArrayList<>();
        Thread main = Thread.currentThread();
        timer.timer(1000, number -> {
            assertEquals(main, Thread.currentThread());
            ticks.add(number);
            if (number == 2) timer.cancel();
        });
        ModTestSupport.idle(999);
        assertEquals(0, ticks.size());
        ModTestSupport.idle(5000);
        assertEquals(Arrays.asList(0L, 1L, 2L), ticks);
    }
}
