package com.melnovio.mod.features.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.melnovio.mod.R;

public class DialogManager {
    private static final long TIME_SHOW_LOADING_ADS = 1000L;

    /**
     * Shows the short "loading ad" dialog, then dismisses it and runs the callback. Without a live
     * activity the callback runs at once.
     */
    public static void showDialogAutoDismiss(Activity activity, Runnable callback) {
        // A missing or finishing activity cannot show the dialog, so the callback runs at once.
        if (activity == null || activity.isFinishing()) {
            callback.run();
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.LoadingDialog);
        dialog.setContentView(R.layout.dialog_ads_loading);
        // Not cancelable, so back cannot cut the wait short.
        dialog.setCancelable(false);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The activity may have finished during the wait; the callback runs either way.
            if (dialog.isShowing() && !activity.isFinishing()) {
                dialog.dismiss();
            }
            callback.run();
        }, TIME_SHOW_LOADING_ADS);
    }
}
