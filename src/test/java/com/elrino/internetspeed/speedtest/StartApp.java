/*
 * Runs the app end to end under Robolectric: the splash is set up, the main looper is advanced
 * until the splash starts HomeActivity, Home is built from that intent, and each screen's visible
 * text is printed as an indented tree. If Home is not reached within the wait, the run ends with
 * an AssertionError.
 */
package com.elrino.internetspeed.speedtest;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrino.internetspeed.speedtest.features.home.HomeActivity;
import com.elrino.internetspeed.speedtest.features.splash.SplashActivity;
import com.melnovio.mod.data.network.WorkNetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import speedserver.LocalSpeedServer;

/**
 * The start: Robolectric is the host. Starts the local stand-in server, points the app's settings at it, launches the
 * launcher activity, follows it to HomeActivity and prints what the screen shows. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        LocalSpeedServer server = LocalServers.start();
        // Set before any activity exists, so code reading this property finds the local server's
        // base URL.
        System.setProperty(WorkNetService.BASE_URL_PROPERTY, server.baseUrl());

        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = splashController.get();
        System.out.println("== " + splash.getClass().getSimpleName());
        print(splash.getWindow().getDecorView(), "");
        Intent home = null;
        // Looper time moves only through idleFor; each step advances one second and checks for a
        // started activity, giving up after 60 steps.
        for (int second = 0; second < 60 && home == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            home = shadowOf(splash).getNextStartedActivity();
        }
        if (home == null || !HomeActivity.class.getName().equals(home.getComponent().getClassName())) {
            throw new AssertionError("the splash did not open HomeActivity");
        }
        // The splash finishes as Home opens over it.
        splashController.pause();
        // Built from the splash's own intent, so any extras it put there reach Home.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Stopping and destroying the splash only after Home's setup keeps the order of a real
        // switch: splash paused, Home started, splash stopped.
        splashController.stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An invisible view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses with text print too; each level down adds two
        // spaces of indent.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
