/*
 * Reads the "referrer" string extra from each received broadcast and hands it to
 * InstallReferrerController.gotoRegisterReferrer. Any exception thrown along the way is printed
 * and swallowed, so the receiver never rethrows.
 */
package com.melnovio.mod.boadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melnovio.mod.controls.InstallReferrerController;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String referrer = intent.getStringExtra("referrer");
            InstallReferrerController.gotoRegisterReferrer(referrer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
