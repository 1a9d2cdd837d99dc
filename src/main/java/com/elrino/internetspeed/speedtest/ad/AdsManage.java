/*
 * A lazily created singleton keeps one AdsFullModel for the interstitial ad and passes it to
 * AdsController. getInterAppAdmob reads the model's key from the key_popup string again on every
 * call, so each load uses the current resource value.
 */
package com.elrino.internetspeed.speedtest.ad;

import com.elrino.internetspeed.speedtest.R;
import com.melnovio.mod.WorkingApp;
import com.melnovio.mod.ad.AdsFullModel;
import com.melnovio.mod.controls.AdsController;

public class AdsManage {
    private static AdsManage instance;
    private final AdsFullModel interAppAdmob = new AdsFullModel();

    public static synchronized AdsManage getInstance() {
        if (instance == null) {
            instance = new AdsManage();
        }
        return instance;
    }

    public AdsFullModel getInterAppAdmob() {
        interAppAdmob.keyInter = WorkingApp.getInstance().getString(R.string.key_popup);
        return interAppAdmob;
    }

    public void loadInter() {
        AdsController.getInstance().loadPopupAds(getInterAppAdmob(), null);
    }

    /**
     * Clears all three ad fields of the shared model, then loads again into that same model.
     */
    public void reloadInter() {
        interAppAdmob.interstitialAd = null;
        interAppAdmob.adManagerInterstitialAd = null;
        interAppAdmob.maxInterstitialAd = null;
        loadInter();
    }

    public String keyNativeExitApp() {
        return WorkingApp.getInstance().getString(R.string.key_native);
    }

    /**
     * Reads the same key_popup resource that getInterAppAdmob puts into the interstitial model.
     */
    public String keyInterSplash() {
        return WorkingApp.getInstance().getString(R.string.key_popup);
    }
}
