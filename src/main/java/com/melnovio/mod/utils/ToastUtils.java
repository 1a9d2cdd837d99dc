/*
 * Shows long toasts for String messages and ignores other types. The last toast is kept in a
 * shared static field, so a toast still on screen is cancelled before the next one appears.
 */
package com.melnovio.mod.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melnovio.mod.WorkingApp;

public class ToastUtils {
    public static Toast toast;

    private static void showAdsMessage(Object message) {
        if (message instanceof String) {
            String text = (String) message;
            if (toast != null && toast.getView() != null && toast.getView().isShown())
                toast.cancel();
            toast = Toast.makeText(WorkingApp.getInstance().getApplicationContext(), text, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public static void show(Object message) {
        if (message == null) return;
        // Posts to the main looper so callers on any thread can show a toast; the check and the
        // replacement of the shared toast then run on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (message instanceof String) {
                String text = (String) message;
                if (toast != null && toast.getView() != null && toast.getView().isShown())
                    toast.cancel();
                toast = Toast.makeText(WorkingApp.getInstance().getApplicationContext(), text, Toast.LENGTH_LONG);
                toast.show();
            }
        });

    }

    /**
     * Empty body, so nothing is shown.
     */
    public static void showDebug(Object message) {
    }

    public static void showAds(Object message) {
    }
}
