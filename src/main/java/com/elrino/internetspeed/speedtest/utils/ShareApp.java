/*
 * Opens the app's store listing, or shares a link to it, by starting an implicit Intent from the
 * given Activity. All three methods join the same store URL prefix to a package name.
 */
package com.elrino.internetspeed.speedtest.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elrino.internetspeed.speedtest.R;

public class ShareApp {
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static void updateApp(Activity activity, String urlOrPackage) {
        // A value containing "://" is used as a full URL as it stands. A bare package name is
        // appended to the store prefix.
        String url = urlOrPackage.contains("://") ? urlOrPackage : STORE_URL + urlOrPackage;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void shareApplication(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the localized share message, a space, and then the store link for
        // this app's own package.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.txt_share_app) + " " + STORE_URL + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.txt_select_share_app)));
    }

    public static void rateApplication(Activity activity, String appId) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + appId)));
    }
}
