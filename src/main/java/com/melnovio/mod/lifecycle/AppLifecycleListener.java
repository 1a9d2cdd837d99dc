/*
 * Observes a lifecycle owner and acts only on start. At each onStart it returns early while update
 * ads are showing. Otherwise it reads the stored ad config and shows the app-open ad when resume
 * ads are enabled. The other callbacks just call the defaults or log.
 */
package com.melnovio.mod.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.melnovio.mod.base.WorkingManager;
import com.melnovio.mod.controls.AdsController;
import com.melnovio.mod.controls.AppOpenController;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.utils.LogUtils;

public class AppLifecycleListener implements DefaultLifecycleObserver {

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        LogUtils.println("created");
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // Returns early here, so no foreground app-open ad is requested while update ads are
        // showing.
        if (AdsController.getInstance().isShowAdsUpdate()){
            return;
        }
        // Logs the number of tracked activities at each start.
        LogUtils.println("start"+ WorkingManager.getActivities().size());
        DataAdsRemote adsRemote = StorageManage.getInstance().getAds();
        // The stored config can be null, so both checks are needed before showing the foreground
        // ad.
        if (adsRemote != null && adsRemote.isAdsResume()) {
            AppOpenController.getInstance().showAppForegrounded();
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
