// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.x): no network; every answer is posted to
// the main looper, and loads succeed unless a test calls setTestLoadsFail(true) (displays:
// setTestShowsFail(true)).
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxError;

import java.util.function.Consumer;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private static volatile boolean testLoadsFail;
    private static volatile boolean testShowsFail;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    /**
     * Ignored here, while the SDK records it as the mediation provider.
     */
    public void setMediationProvider(String mediationProvider) {
    }

    public void initializeSdk(SdkInitializationListener listener) {
        post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    /** Test switch: while true, every ad load of this SDK reports a failure. */
    public static void setTestLoadsFail(boolean fail) {
        testLoadsFail = fail;
    }

    /** Test switch: while true, every full-screen ad of this SDK fails to display. */
    public static void setTestShowsFail(boolean fail) {
        testShowsFail = fail;
    }

    /** Stand-in plumbing: whether a display fails (test switch). */
    public static boolean showsFail() {
        return testShowsFail;
    }

    /** Stand-in plumbing: runs an SDK callback on the main looper. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Stand-in plumbing: answers a load on the main looper, loaded or (test switch) failed. */
    public static void answerLoad(Runnable loaded, Consumer<MaxError> failed) {
        post(() -> {
            if (testLoadsFail) {
                failed.accept(new MaxError(204, "No fill (test)"));
            } else {
                loaded.run();
            }
        });
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
