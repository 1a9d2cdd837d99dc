/*
 * Checks RxBus.getDefault, one bus shared across tests: a new subscriber gets the latest sticky of
 * its own type, later posts follow, delivery goes through the main looper even for a post from
 * another thread, and every subscriber of a type gets each post.
 */
package com.elrino.internetspeed.speedtest.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** RxBus rules the History tab's refresh rests on. Event classes are local so other tests' stickies don't mix in. */
@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    /**
     * Event type carrying a name, so the order of delivery can be read back.
     */
    static class Saved {
        final String name;

        Saved(String name) {
            this.name = name;
        }
    }

    static class Other {
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void subscriber_getsLatestStickyThenLaterEvents_ofItsTypeOnly_onTheMainLooper() {
        RxBus bus = RxBus.getDefault();
        bus.postSticky(new Saved("old"));
        // Two stickies of one type: only the latest reaches a subscriber that joins afterwards.
        bus.postSticky(new Saved("latest"));
        // A sticky of another type, which the Saved subscriber must not get.
        bus.postSticky(new Other());

        List<String> got = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        bus.subscribe(this, new RxBus.Callback<Saved>() {
            @Override
            public void onEvent(Saved saved) {
                got.add(saved.name);
                threads.add(Thread.currentThread());
            }
        });
        bus.postSticky(new Saved("next"));
        // Nothing arrives inside subscribe or postSticky; both the sticky and "next" wait for the
        // idle below.
        assertTrue("delivered through the main looper, not inline", got.isEmpty());
        idle();
        assertEquals(List.of("latest", "next"), got);

        // Posted from a plain thread with no looper; join makes sure the post has happened before
        // the main looper is idled.
        Thread poster = new Thread(() -> bus.postSticky(new Saved("from io")));
        poster.start();
        try {
            poster.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        idle();
        assertEquals(List.of("latest", "next", "from io"), got);
        for (Thread t : threads) {
            assertEquals(Looper.getMainLooper().getThread(), t);
        }
    }

    @Test
    public void everySubscriberOfAType_getsTheEvent() {
        RxBus bus = RxBus.getDefault();
        List<String> a = new ArrayList<>();
        List<String> b = new ArrayList<>();
        bus.subscribe(this, new RxBus.Callback<Other>() {
            @Override
            public void onEvent(Other o) {
                a.add("a");
            }
        });
        bus.subscribe(new Object(), new RxBus.Callback<Other>() {
            @Override
            public void onEvent(Other o) {
                b.add("b");
            }
        });
        // Subscribing may deliver a sticky Other left by an earlier post on the shared bus; idle
        // and clear drop it, so only the post below is counted.
        idle();
        a.clear();
        b.clear();
        bus.postSticky(new Other());
        idle();
        assertEquals(1, a.size());
        assertEquals(1, b.size());
    }
}
