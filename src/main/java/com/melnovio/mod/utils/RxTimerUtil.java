package com.melnovio.mod.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Repeating timer: ticks 0, 1, 2... every period on the main thread until cancelled.
 */
public class RxTimerUtil {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public void timer(long milliseconds, IRxNext next) {
        // A second timer() call replaces the running one, so two never tick together.
        cancel();
        tick = new Runnable() {
            private long number;

            @Override
            public void run() {
                // The next tick is queued first, so cancel() inside doNext stops it.
                handler.postDelayed(this, milliseconds);
                next.doNext(number++);
            }
        };
        // The first tick, numbered 0, comes one period after the call, not at once.
        handler.postDelayed(tick, milliseconds);
    }

    public void cancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            // Clearing the field makes repeated cancel() calls do nothing.
            tick = null;
        }
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
