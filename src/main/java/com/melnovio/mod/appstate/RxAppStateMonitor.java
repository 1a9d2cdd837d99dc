/*
 * Turns activity start and stop callbacks into a stream of foreground and background states. Each
 * subscription registers its own lifecycle callback object, which holds a private count of started
 * activities. Disposing that subscription unregisters the callback object. Only onActivityStarted
 * and onActivityStopped do any work; the other callbacks are empty.
 */
package com.melnovio.mod.appstate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;

/**
 * Emits FOREGROUND when the first activity of the app starts and BACKGROUND when the last one
 * stops (not for a configuration change).
 */
public class RxAppStateMonitor {

    public static Observable<AppState> monitor(Application application) {
        return Observable.create(emitter -> {
            Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
                // Counts starts minus stops seen since this subscription began. It lives inside
                // one callback object, so each subscriber keeps its own count.
                private int started;

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    // Post-increment tests the old value. The start that takes the count from 0 to
                    // 1 emits FOREGROUND, unless that activity is changing configuration.
                    if (started++ == 0 && !activity.isChangingConfigurations()) {
                        emitter.onNext(AppState.FOREGROUND);
                    }
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    // Pre-decrement tests the new value. The stop that takes the count from 1 to 0
                    // emits BACKGROUND, but not while the stopping activity is being recreated for
                    // a configuration change.
                    if (--started == 0 && !activity.isChangingConfigurations()) {
                        emitter.onNext(AppState.BACKGROUND);
                    }
                }

                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                }
            };
            application.registerActivityLifecycleCallbacks(callbacks);
            // Unregistering on dispose removes the callback object from the Application, so a
            // disposed stream receives no more events.
            emitter.setCancellable(() -> application.unregisterActivityLifecycleCallbacks(callbacks));
        });
    }
}
