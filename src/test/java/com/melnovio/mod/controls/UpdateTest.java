/*
 * Drives UpdateControls.checkUpdateVersion under Robolectric after writing update settings into
 * the stored config, then looks for an UpdateDialogFragment tagged with its class name in a host
 * activity's fragment manager. Each test starts from ModTestSupport.reset(), builds a HostActivity
 * and stores the update entry through storeUpdate. It then calls check, which idles the looper so
 * a dialog shown through posted work is already added when the lookup runs. One test reads the
 * dialog's two texts and clicks its update button, expecting a view intent for the store page and
 * the dialog gone. The other expects no dialog for status 0, for a max_version_show of 0.9, or for
 * a second activity.
 */
package com.melnovio.mod.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.melnovio.mod.ModTestSupport;
import com.melnovio.mod.R;
import com.melnovio.mod.features.dialog.UpdateDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 7: UpdateControls.checkUpdateVersion shows UpdateDialogFragment when the stored config asks for an update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Before
    public void setUp() {
        ModTestSupport.reset();
    }

    /**
     * Writes update_status and max_version_show into the config's update object; the lambda needs
     * that object to exist, since Gson's getAsJsonObject gives null for a missing member.
     */
    private static void storeUpdate(int status, String maxVersionShow) {
        ModTestSupport.storeConfig(json -> {
            JsonObject update = json.getAsJsonObject("update");
            update.addProperty("update_status", status);
            update.addProperty("max_version_show", maxVersionShow);
        });
    }

    /**
     * Returns the dialog or null; idle(0) must come before the lookup or a dialog added by posted
     * work would be missed.
     */
    private static Fragment check(ModTestSupport.HostActivity activity) {
        UpdateControls.getInstance().checkUpdateVersion();
        ModTestSupport.idle(0);
        return activity.getSupportFragmentManager().findFragmentByTag(UpdateDialogFragment.class.getName());
    }

    @Test
    public void updateAsked_showsTitleAndMessage_andUpdateOpensTheLink() {
        storeUpdate(1, "1.0");
        ModTestSupport.HostActivity activity = Robolectric.buildActivity(ModTestSupport.HostActivity.class).setup().get();
        Fragment dialog = check(activity);
        assertNotNull(dialog);
        View view = dialog.getView();
        assertEquals("New version available", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Please update the app to get the latest features.", ((TextView) view.findViewById(R.id.message)).getText().toString());

        view.findViewById(R.id.update).performClick();
        // Runs the click's posted work, so the started activity and the dismissal are in place
        // before the checks below.
        ModTestSupport.idle(0);
        List<Intent> started = ModTestSupport.startedActivities();
        assertEquals(Intent.ACTION_VIEW, started.get(0).getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.internetspeed.speedtest", started.get(0).getDataString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(UpdateDialogFragment.class.getName()));
    }

    @Test
    public void noDialog_forStatus0_olderMaxVersion_orAScreenAboveTheRoot() {
        ModTestSupport.HostActivity activity = Robolectric.buildActivity(ModTestSupport.HostActivity.class).setup().get();
        storeUpdate(0, "2.0");
        assertNull(check(activity));
        storeUpdate(1, "0.9");
        assertNull("app version 1.0 is above max_version_show", check(activity));

        // Status 1 with max 2.0 passes both settings checked above, so the only change is the
        // newly built second activity.
        storeUpdate(1, "2.0");
        ModTestSupport.HostActivity second = Robolectric.buildActivity(ModTestSupport.HostActivity.class).setup().get();
        assertNull(check(second));
    }
}
