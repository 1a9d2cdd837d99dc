/*
 * Sends named events to Firebase Analytics through a single lazily created instance. getInstance
 * uses double-checked locking on a volatile field, locking on AdMobManage.class. It fetches the
 * analytics object from the application context once, when the instance is created.
 */
package com.melnovio.mod.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnovio.mod.ad.AdMobManage;
import com.melnovio.mod.WorkingApp;

public class EventUtils {
    private static volatile EventUtils manage;
    private FirebaseAnalytics mFirebaseAnalytics;

    public static EventUtils getInstance() {
        if (manage == null) {
            synchronized (AdMobManage.class) {
                if (manage == null) {
                    manage = new EventUtils();
                    manage.mFirebaseAnalytics = FirebaseAnalytics.getInstance(WorkingApp.getInstance().getApplicationContext());
                }
            }
        }
        return manage;
    }

    private static void showDebugLogEvent(String string) throws Exception {
        ToastUtils.showDebug(string);
    }

    public void logEvent(String eventName) {
        System.out.println("logEvent" + eventName);
        Bundle bundle = new Bundle();
        // Each event carries one parameter, keyed by the event name, with an empty value.
        bundle.putString(eventName, "");
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }
}
