/*
 * Reads the Play install referrer once the client connects and sends it, with device and app
 * details, to the app's backend until one registration succeeds. The referrer flows from
 * getReferrerClient into gotoRegisterReferrer, which registers it through WorkNetApi and on
 * success stores it in local storage under this class's name. That stored value is what blocks
 * later registrations; a failed request stores nothing, so the next call tries again.
 */
package com.melnovio.mod.controls;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.provider.Settings;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.melnovio.mod.WorkingApp;
import com.melnovio.mod.data.model.WorkConfig;
import com.melnovio.mod.data.network.BaseObserver;
import com.melnovio.mod.data.network.WorkNetApi;
import com.melnovio.mod.data.storage.data.StorageLocal;
import com.melnovio.mod.utils.EmptyUtils;

import io.reactivex.disposables.Disposable;

public class InstallReferrerController {

    private static volatile InstallReferrerController controller;

    public static InstallReferrerController getInstance() {
        if (controller == null) {
            synchronized (InstallReferrerController.class) {
                if (controller == null)
                    controller = new InstallReferrerController();
            }
        }
        return controller;
    }

    /**
     * Acts only on an OK response; other codes and disconnects are ignored. The client connection
     * is ended once the setup has answered.
     */
    public static void getReferrerClient(Context context) {
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Starts empty so a RemoteException or null details still reach
                        // gotoRegisterReferrer, which ignores an empty referrer.
                        String referrerUrl = "";
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            if (response != null)
                                referrerUrl = response.getInstallReferrer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        gotoRegisterReferrer(referrerUrl);
                        break;

                }
                // Ended for every response code, including OK after the referrer has been passed
                // on.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }

    /**
     * Registers only when app config exists, the referrer is non-empty and nothing is cached yet:
     * on first use the cache read returns its empty default and the request goes out; after a
     * success the cache holds the referrer and later calls stop here.
     */
    public static void gotoRegisterReferrer(final String referrer) {
        System.out.println("gotoRegisterReferrer" + referrer);
        WorkConfig config = WorkingApp.getInstance().workingConfig();
        String referrerCache = StorageLocal.get(InstallReferrerController.class.getName(), "");
        if (config != null && !EmptyUtils.isEmpty(referrer) && !EmptyUtils.isNotEmpty(referrerCache)) {
            // The device is identified by its Android ID and described by manufacturer, model and
            // OS release.
            String deviceId = Settings.Secure.getString(WorkingApp.getInstance().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
            String deviceVerion = String.valueOf(Build.VERSION.RELEASE);
            WorkNetApi.registerToken(
                    config.appId,
                    config.codeApp,
                    deviceId,
                    config.versionName,
                    deviceName,
                    deviceVerion,
                    referrer,
                    new BaseObserver<String>() {

                        @Override
                        protected void onResponse(String data) {
                            // Caching only on success means a failed request leaves the cache
                            // empty, so a later launch retries.
                            StorageLocal.put(InstallReferrerController.class.getName(), referrer);
                        }


                        @Override
                        protected void addDisposableManager(Disposable disposable) {
                        }

                        @Override
                        protected void onFailure() {

                        }
                    });

        }

    }

}
