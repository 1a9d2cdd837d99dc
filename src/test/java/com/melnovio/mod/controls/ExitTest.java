package com.melnovio.mod.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melnovio.mod.ModTestSupport;
import com.melnovio.mod.R;
import com.melnovio.mod.ad.AdsFullModel;
import com.melnovio.mod.ad.natip.AdsNativeView;
import com.melnovio.mod.data.storage.data.StorageLocal;
import com.melnovio.mod.features.dialog.ExitDialogFragment;
import com.melnovio.mod.features.finish.GoodLuckActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Job 6: FinishController.finishTask asks through ExitDialogFragment, then closes, or shows the exit ad and GoodLuckActivity. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    private ModTestSupport.HostActivity activity;

    @Before
    public void setUp() {
        ModTestSupport.reset();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(ModTestSupport.HostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    private View exitDialog() {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(ExitDialogFragment.class.getName());
        return dialog == null ? null : dialog.getView();
    }

    private static AdsFullModel loadedInterstitial() {
        AdsFullModel model = new AdsFullModel();
        model.keyInter = "admob-popup-placeholder";
        AdsController.getInstance().loadPopupAds(model, null);
        ModTestSupport.idle(0);
        return model;
    }

    @Test
    public void confirm_withExitAdLoaded_showsTheAdAndNative_thenGoodLuck_whichClosesEverything() {
        ModTestSupport.storeConfig();
        AdsController.getInstance().setKeyNativeExitApp("admob-native-placeholder");
        AdsController.getInstance().loadNativeExit();
        ModTestSupport.idle(0);
        AdsFullModel model = loadedInterstitial();

        FinishController.getInstance().finishTask(model, activity);
        ModTestSupport.idle(0);
        ViewGroup nativeSlot = exitDialog().findViewById(R.id.containerAds);
        assertTrue("the loaded exit native is shown in the dialog", nativeSlot.getChildAt(0) instanceof AdsNativeView);

        exitDialog().findViewById(R.id.yes).performClick();
        ModTestSupport.idle(0);
        assertNull(exitDialog());
        assertEquals(1, ModTestSupport.count(ModTestSupport.startedActivities(), GoodLuckActivity.class));
        assertFalse(activity.isFinishing());
        assertTrue("the dismiss was stored", StorageLocal.<Long>get(AdsController.TIME_CONFIG_SHOW, 0L) > 0);

        ActivityController<GoodLuckActivity> goodLuck = Robolectric.buildActivity(GoodLuckActivity.class).setup();
        ModTestSupport.idle(1500);
        assertTrue(goodLuck.get().isFinishing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirm_withoutExitAd_closesTheApp_andCancelStays() {
        ModTestSupport.storeConfig(json -> json.getAsJsonObject("config").addProperty("show_ads_close_app", 0));
        AdsFullModel model = loadedInterstitial();

        FinishController.getInstance().finishTask(model, activity);
        ModTestSupport.idle(0);
        exitDialog().findViewById(R.id.cancel).performClick();
        ModTestSupport.idle(0);
        assertNull(exitDialog());
        assertFalse(activity.isFinishing());

        FinishController.getInstance().finishTask(model, activity);
        ModTestSupport.idle(0);
        exitDialog().findViewById(R.id.yes).performClick();
        ModTestSupport.idle(0);
        assertTrue(activity.isFinishing());
        assertEquals(0, ModTestSupport.startedActivities().size());
    }

    @Test
    public void confirm_closeAdsOnButNothingLoaded_closesTheApp() {
        ModTestSupport.storeConfig();
        FinishController.getInstance().finishTask(new AdsFullModel(), activity);
        ModTestSupport.idle(0);
        exitDialog().findViewById(R.id.yes).performClick();
        ModTestSupport.idle(0);
        assertTrue(activity.isFinishing());
        assertEquals(0, ModTestSupport.startedActivities().size());
    }
}
