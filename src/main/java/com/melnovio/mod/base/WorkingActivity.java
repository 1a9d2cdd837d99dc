package com.melnovio.mod.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.melnovio.mod.payment.PaymentController;

/**
 * Base activity of the library: joins the WorkingManager stack; one that sets isPayment before
 * super.onCreate also starts billing.
 */
public abstract class WorkingActivity extends ControlsActivity {
    protected boolean isPayment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Joins the stack after super.onCreate.
        WorkingManager.addActivity(this);
        // Read after super.onCreate, so a subclass must set isPayment before calling super.
        if (isPayment) {
            PaymentController.getInstance().onCreate();
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so getTopActivity stops returning it.
        WorkingManager.removeActivity(this);
        super.onDestroy();
    }

    public void openActivity(Class<? extends Activity> activity) {
        startActivity(new Intent(this, activity));
    }
}
