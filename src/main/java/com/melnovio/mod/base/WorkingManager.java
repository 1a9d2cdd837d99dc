package com.melnovio.mod.base;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.melnovio.mod.features.splash.WorkingSplashActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the live activities, oldest first; WorkingActivity adds itself on create and removes
 * itself on destroy.
 */
public class WorkingManager {
    private static final List<Activity> activities = new ArrayList<>();

    static void addActivity(Activity activity) {
        activities.add(activity);
    }

    static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Returns the live list, not a copy; change it only through add and remove.
     */
    public static List<Activity> getActivities() {
        return activities;
    }

    /**
     * The most recently created activity that is still alive, or null.
     */
    public static AppCompatActivity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof AppCompatActivity) {
                return (AppCompatActivity) activity;
            }
        }
        return null;
    }

    /**
     * True while the splash is the top activity.
     */
    public static boolean isActiveSplash() {
        // False when no activity is alive.
        return getTopActivity() instanceof WorkingSplashActivity;
    }

    public static void finishAll() {
        // Iterate over a copy, so removals from the list during the loop do not break it.
        for (Activity activity : new ArrayList<>(activities)) {
            // Skip activities already finishing so finish is not called twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
