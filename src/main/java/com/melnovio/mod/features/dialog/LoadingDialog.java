/*
 * Wraps one Dialog and one main-thread Handler. showDialog fills in the message and shows the
 * dialog. dismissDialog cancels every pending timeout before closing, so the two methods share
 * that Handler's queue.
 */
package com.melnovio.mod.features.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.melnovio.mod.R;

/**
 * A loading dialog with a message; with a delay above 0 it closes itself after that many ms and
 * then runs onTimeOut.
 */
public class LoadingDialog {
    private final Dialog dialog;
    /**
     * Uses the main looper, so the timeout runs on the UI thread, where the dialog is handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LoadingDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.LoadingDialog);
        dialog.setContentView(R.layout.dialog_ads_loading);
    }

    public void showDialog(Activity activity, String message, boolean cancelable,
                           DialogInterface.OnDismissListener onDismissListener, Runnable onTimeOut, long delay) {
        // No dialog is shown for a missing or finishing activity, and in that case onTimeOut never
        // runs.
        if (activity == null || activity.isFinishing()) return;
        ((TextView) dialog.findViewById(R.id.text_view)).setText(message);
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
        if (delay > 0) {
            // For example, a delay of 3000 closes the dialog after 3 s, which fires the dismiss
            // listener, and then runs onTimeOut.
            handler.postDelayed(() -> {
                dismissDialog();
                if (onTimeOut != null) onTimeOut.run();
            }, delay);
        }
    }

    public void dismissDialog() {
        // Removing the callbacks first means a manual dismiss also cancels the pending timeout, so
        // onTimeOut does not run.
        handler.removeCallbacksAndMessages(null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
