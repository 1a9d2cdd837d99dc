/*
 * Sends any object, null as "null", to the debug log under one tag.
 */
package com.melnovio.mod.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void println(Object message) {
        Log.d(TAG, String.valueOf(message));
    }
}
