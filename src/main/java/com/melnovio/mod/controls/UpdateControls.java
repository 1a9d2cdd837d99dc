/*
 * Shows the update-app dialog over the current top activity when the remote ad config asks for it,
 * but not on the splash screen and only while a single activity is open.
 */
package com.melnovio.mod.controls;

import androidx.appcompat.app.AppCompatActivity;

import com.melnovio.mod.base.WorkingManager;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.features.dialog.UpdateDialogFragment;
import com.melnovio.mod.features.splash.WorkingSplashActivity;

public class UpdateControls {

    private static volatile UpdateControls controller;

    public static UpdateControls getInstance() {
        if (controller == null) {
            synchronized (UpdateControls.class) {
                if (controller == null)
                    controller = new UpdateControls();
            }
        }
        return controller;
    }

    public void checkUpdateVersion() {
        AppCompatActivity appCompatActivity = WorkingManager.getTopActivity();
        DataAdsRemote ads = StorageManage.getInstance().getAds();
        // Without a live top activity or config there is nothing to show on or decide from.
        if (appCompatActivity == null || appCompatActivity.isFinishing() || ads == null) return;
        if (ads.isShowUpdateApp() && !(appCompatActivity instanceof WorkingSplashActivity)) {
            try {
                // Limiting to one open activity keeps the dialog to the root screen; any exception
                // from creating or showing the dialog is swallowed and nothing is shown.
                if (WorkingManager.getActivities().size() == 1)
                    new UpdateDialogFragment()
                            .show(appCompatActivity.getSupportFragmentManager(), UpdateDialogFragment.class.getName());
            } catch (Exception e) {
            }
        }

    }
}
