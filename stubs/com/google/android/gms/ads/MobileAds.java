// Stand-in for the Google Mobile Ads SDK (play-services-ads): no network; every answer is posted to
// the main looper, and loads succeed unless a test calls setTestLoadsFail(true).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class MobileAds {
    private static volatile boolean testLoadsFail;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** Test switch: while true, every ad load of this SDK reports a failure. */
    public static void setTestLoadsFail(boolean fail) {
        testLoadsFail = fail;
    }

    /** Stand-in plumbing: runs an SDK callback on the main looper. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Stand-in plumbing: answers a load on the main looper, loaded or (test switch) failed. */
    public static void answerLoad(Runnable loaded, Consumer<LoadAdError> failed) {
        post(() -> {
            if (testLoadsFail) {
                failed.accept(new LoadAdError(3, "No fill (test)"));
            } else {
                loaded.run();
            }
        });
    }

    /**
     * Stand-in plumbing: a full-screen ad's show, on the main looper. The first show reports shown,
     * then (after the reward, if any) dismissed; a second show of the same ad fails to show, as in
     * the SDK. The callback is read when each answer is delivered, as it may be set after show().
     */
    public static void answerShow(boolean firstShow, Supplier<FullScreenContentCallback> callback,
                                  Runnable reward) {
        post(() -> {
            FullScreenContentCallback shown = callback.get();
            if (!firstShow) {
                if (shown != null) {
                    shown.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
                }
                return;
            }
            if (shown != null) {
                shown.onAdShowedFullScreenContent();
                shown.onAdImpression();
            }
            if (reward != null) {
                reward.run();
            }
            // Dismissal follows on the next looper turn; the SDK reports it only when the user
            // closes the ad.
            post(() -> {
                FullScreenContentCallback dismissed = callback.get();
                if (dismissed != null) {
                    dismissed.onAdDismissedFullScreenContent();
                }
            });
        });
    }
}
