/*
 * Drives FinishController.finishTask with an interstitial loaded by AdsController and presses the
 * exit dialog's cancel or yes button, then checks whether the host finishes and whether
 * GoodLuckActivity starts. Each test stores a config that picks the exit-ad case: close-app ad
 * off, the richadx network or the max network. The dialog is found through the fragment manager by
 * its class-name tag, and confirmExit bundles opening it and confirming.
 */
package com.melnovio.mod.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.melnovio.mod.ModTestSupport;
import com.melnovio.mod.R;
import com.melnovio.mod.ad.AdsFullModel;
import com.melnovio.mod.features.dialog.ExitDialogFragment;
import com.melnovio.mod.features.finish.GoodLuckActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: FinishController.finishTask asks through ExitDialogFragment, then closes, or shows the exit ad and GoodLuckActivity. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    /**
     * Fresh host per test; its finishing is what closing the app looks like here.
     */
    private ModTestSupport.HostActivity activity;

    @Before
    public void setUp() {
        ModTestSupport.reset();
        activity = Robolectric.buildActivity(ModTestSupport.HostActivity.class).setup().get();
    }

    private View exitDialog() {
        // Gives null both when no fragment is attached under the class-name tag and when it has no
        // view, so the null check after cancel covers a dismissed dialog.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(ExitDialogFragment.class.getName());
        return dialog == null ? null : dialog.getView();
    }

    private static AdsFullModel loadedInterstitial() {
        // Loads with a null listener and idles once, so the returned model holds whatever ad the
        // configured network produced.
        AdsFullModel model = new AdsFullModel();
        model.keyInter = "admob-popup-placeholder";
        AdsController.getInstance().loadPopupAds(model, null);
        ModTestSupport.idle(0);
        return model;
    }

    @Test
    public void confirm_withoutExitAd_closesTheApp_andCancelStays() {
        ModTestSupport.storeConfig(json -> json.getAsJsonObject("config").addProperty("show_ads_close_app", 0));
        AdsFullModel model = loadedInterstitial();

        FinishController.getInstance().finishTask(model, activity);
        ModTestSupport.idle(0);
        // Cancel must remove the dialog and leave the host running; the same model is then reused
        // for the confirm.
        exitDialog().findViewById(R.id.cancel).performClick();
        ModTestSupport.idle(0);
        assertNull(exitDialog());
        assertFalse(activity.isFinishing());

        confirmExit(model);
        assertTrue(activity.isFinishing());
        assertEquals(0, ModTestSupport.startedActivities().size());
    }

    private void confirmExit(AdsFullModel model) {
        FinishController.getInstance().finishTask(model, activity);
        // Idling after finishTask lets the dialog fragment be added and get its view before yes is
        // looked up.
        ModTestSupport.idle(0);
        exitDialog().findViewById(R.id.yes).performClick();
        ModTestSupport.idle(0);
    }

    // On richadx the ad tells the controller of its dismiss before the exit flow's own listener.
    @Test
    public void confirm_withRichadxExitAdLoaded_startsGoodLuckOnce() {
        ModTestSupport.storeConfig(json -> json.getAsJsonObject("config").addProperty("ads_network", "richadx"));
        AdsFullModel model = loadedInterstitial();
        // A non-null adManagerInterstitialAd shows the richadx load produced an ad for the exit
        // flow.
        assertNotNull(model.adManagerInterstitialAd);

        confirmExit(model);
        // Exactly one start is required, and the host stays alive, unlike the paths that close the
        // app.
        assertEquals(1, ModTestSupport.count(ModTestSupport.startedActivities(), GoodLuckActivity.class));
        assertFalse(activity.isFinishing());
    }

    // finish() shows no MAX exit ad: a ready MAX ad closes the app as no ad would.
    @Test
    public void confirm_onMaxWithReadyAd_closesTheApp() {
        ModTestSupport.storeConfig(json -> json.getAsJsonObject("config").addProperty("ads_network", "max"));
        AdsFullModel model = loadedInterstitial();
        assertTrue(model.maxInterstitialAd.isReady());

        confirmExit(model);
        assertTrue(activity.isFinishing());
        assertEquals(0, ModTestSupport.startedActivities().size());
    }
}
