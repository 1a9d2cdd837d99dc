package com.melnovio.mod.utils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class ThreadUtils {

    public static void runOnMainThread(Action action) {
        Completable.fromAction(action).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> { }, Throwable::printStackTrace);
    }

    public static void ioThread(Action action) {
        Completable.fromAction(action).subscribeOn(Schedulers.io())
                .subscribe(() -> { }, Throwable::printStackTrace);
    }
}
