package com.melnovio.mod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melnovio.mod.base.WorkingActivity;
import com.melnovio.mod.base.WorkingManager;
import com.melnovio.mod.controls.AdsController;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.storage.StorageManage;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/** Shared steps of the library tests: a clean library state, the bundled config with edits, the looper. */
public final class ModTestSupport {

    /** A plain screen of the library (as the app's screens are WorkingActivity subclasses). */
    public static class HostActivity extends WorkingActivity {
    }

    private ModTestSupport() {
    }

    /** Ads and billing answer normally again, and no singleton or activity of an earlier test is left. */
    public static void reset() {
        MobileAds.setTestLoadsFail(false);
        BillingClient.setTestPurchaseMade(false);
        BillingClient.setTestProduct(null, null, null);
        // Clears remote values set by an earlier test.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>());
        // The AdsController singleton outlives a test, so its state is torn down here.
        AdsController.getInstance().onDestroy();
        // Screens of an earlier test would otherwise still count as open to the library.
        WorkingManager.getActivities().clear();
        // Runs the work these resets posted without moving the clock.
        idle(0);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The bundled R.raw.test config, with the given edits to its "config" object, stored as the remote config. */
    public static DataAdsRemote storeConfig(Consumer<JsonObject> edit) {
        // The config goes through JSON text so the edits are seen when Gson maps it to
        // DataAdsRemote.
        DataAdsRemote config = new Gson().fromJson(configJson(edit), DataAdsRemote.class);
        StorageManage.getInstance().setDataAdsRemote(config);
        return config;
    }

    /** The bundled R.raw.test JSON with the given edits. */
    public static String configJson(Consumer<JsonObject> edit) {
        Application app = RuntimeEnvironment.getApplication();
        // Read fresh from R.raw.test on every call, so one call's edits never reach the next.
        JsonObject json = new Gson().fromJson(new InputStreamReader(app.getResources().openRawResource(R.raw.test)), JsonObject.class);
        edit.accept(json);
        return json.toString();
    }

    public static DataAdsRemote storeConfig() {
        // The bundled config with no edits.
        return storeConfig(json -> {
        });
    }

    /** Every activity started since the last call, in order. */
    public static List<Intent> startedActivities() {
        List<Intent> started = new ArrayList<>();
        Intent intent;
        // Draining the queue returns each start once, so a later call sees only newer starts; the
        // list is empty when none.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(intent);
        }
        return started;
    }

    public static long count(List<Intent> intents, Class<?> activity) {
        // Intents without a component, such as an ACTION_VIEW link, never count.
        return intents.stream().filter(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(activity.getName())).count();
    }
}
