/*
 * Wraps an RxJava Action in a Completable to run it on the Android main thread or on the io pool,
 * printing any error instead of throwing it to the caller.
 */
package com.melnovio.mod.utils;

import android.os.Looper;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class ThreadUtils {

    /** Runs the action at once on the main thread, else posts it there. */
    public static void runOnMainThread(Action action) {
        Completable completable = Completable.fromAction(action);
        // On the main thread no scheduler is set, so subscribe runs the action before returning.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            completable = completable.subscribeOn(AndroidSchedulers.mainThread());
        }
        completable.subscribe(() -> { }, Throwable::printStackTrace);
    }

    public static void ioThread(Action action) {
        Completable.fromAction(action).subscribeOn(Schedulers.io())
                .subscribe(() -> { }, Throwable::printStackTrace);
    }
}
