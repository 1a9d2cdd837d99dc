/*
 * Shows the farewell layout, then after TIME_SHOW calls AdsController's onDestroy.
 */
package com.melnovio.mod.features.finish;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.melnovio.mod.R;
import com.melnovio.mod.base.WorkingActivity;
import com.melnovio.mod.controls.AdsController;

/**
 * Farewell screen after the exit ad: shown briefly, then it closes the app.
 */
public class GoodLuckActivity extends WorkingActivity {
    /**
     * 1500 ms, so the farewell screen stays for 1.5 s before the controller is called.
     */
    private static final long TIME_SHOW = 1500L;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_luck);
        handler.postDelayed(() -> AdsController.getInstance().onDestroy(), TIME_SHOW);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending call, so leaving this screen early does not run the controller's
        // onDestroy later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
