/*
 * Starts a LocalSpeedServer and stores its server-list and country URLs under the SettingsHelper
 * keys, so the app reads them from its preferences; callers own the returned server and stop it.
 */
package com.elrino.internetspeed.speedtest;

import android.content.Context;

import com.elrino.internetspeed.speedtest.data.pro.setting.SettingsHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import speedserver.LocalSpeedServer;

/** Starts the local stand-in server and points the speed test's settings at it. */
public final class LocalServers {
    private LocalServers() {
    }

    public static LocalSpeedServer start() throws IOException {
        LocalSpeedServer server = new LocalSpeedServer(0);
        // commit writes synchronously, so the URLs are stored before any activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences(SettingsHelper.PREFS, Context.MODE_PRIVATE).edit()
                .putString(SettingsHelper.KEY_SERVER_LIST_URL, server.serverListUrl())
                .putString(SettingsHelper.KEY_COUNTRY_URL, server.countryUrl()).commit();
        return server;
    }
}
