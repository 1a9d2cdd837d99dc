/*
 * Reports whether the active network is available, using the application context. A missing
 * manager or no active network gives false, and being available does not mean being connected.
 */
package com.melnovio.mod.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            return (activeNetwork != null && activeNetwork.isAvailable());
        }
    }
}
