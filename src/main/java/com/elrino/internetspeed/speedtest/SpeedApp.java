/*
 * Application entry point. On creation it runs the base class setup, then calls
 * VMBClient.getInstance with the application. workingConfig gives the base class a WorkConfig with
 * this package name, code "speedtest" and version "1.0".
 */
package com.elrino.internetspeed.speedtest;

import com.melnovio.mod.WorkingApp;
import com.melnovio.mod.data.model.WorkConfig;
import com.elrino.internetspeed.speedtest.data.network.VMBClient;

public class SpeedApp extends WorkingApp {

    @Override
    public void onCreate() {
        super.onCreate();
        VMBClient.getInstance(this);
    }

    @Override
    public WorkConfig workingConfig() {
        WorkConfig config = new WorkConfig();
        config.appId = getPackageName();
        config.codeApp = "speedtest";
        config.versionName = "1.0";
        return config;
    }
}
