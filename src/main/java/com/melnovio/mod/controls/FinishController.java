/*
 * Asks the user to confirm leaving through an exit dialog, then either plays a closing full-screen
 * ad via AdsController or finishes the activity at once. The dialog is built and shown on the UI
 * thread, and the ad decision is made only on confirmation, using the ad config stored at that
 * moment.
 */
package com.melnovio.mod.controls;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.melnovio.mod.ad.AdsFullModel;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.features.dialog.ExitDialogFragment;
import com.melnovio.mod.features.finish.GoodLuckActivity;
import com.melnovio.mod.utils.LogUtils;

public class FinishController {
    private static volatile FinishController controller;

    public static FinishController getInstance() {
        if (controller == null) {
            synchronized (FinishController.class) {
                if (controller == null)
                    controller = new FinishController();
            }
        }
        return controller;
    }

    public void finishTask(AdsFullModel model, AppCompatActivity activity) {
        // A null or finishing activity gets no dialog, as there is nothing to attach it to.
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(() -> {
            ExitDialogFragment dialog = new ExitDialogFragment();
            dialog.setFinishListener(() -> {
                DataAdsRemote ads = StorageManage.getInstance().getAds();
                System.out.println("XXXX" + AdsController.getInstance().finishWithAds(ads, model));
                if (AdsController.getInstance().finishWithAds(ads, model)) {
                    // When the callback reports a Google ad was shown, a farewell screen opens
                    // instead of finishing here; otherwise the activity closes and AdsController
                    // releases its ads, as in the no-ad branch.
                    AdsController.getInstance().finish(model, isShowGoogleAds -> {
                        LogUtils.println("onAdDismissed------XXXX" + activity + isShowGoogleAds);
                        if (isShowGoogleAds) {
                            activity.startActivity(new Intent(activity, GoodLuckActivity.class));
                        } else {
                            activity.finish();
                            AdsController.getInstance().onDestroy();
                        }

                    });
                } else {
                    activity.finish();
                    AdsController.getInstance().onDestroy();
                }
            });
            dialog.show(activity.getSupportFragmentManager(), ExitDialogFragment.class.getName());
        });
    }

}
