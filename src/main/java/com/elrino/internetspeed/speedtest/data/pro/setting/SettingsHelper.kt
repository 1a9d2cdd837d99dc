package com.elrino.internetspeed.speedtest.data.pro.setting

import android.app.Application
import android.content.Context

/**
 * The speed test's stored settings (SharedPreferences "speed_test_settings").
 */
class SettingsHelper(application: Application) {
    private val prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** URL of the JSON server list. */
    val serverListUrl: String
        get() = prefs.getString(KEY_SERVER_LIST_URL, DEFAULT_SERVER_LIST_URL)!!

    /** URL of the public IP / ISP lookup. */
    val countryUrl: String
        get() = prefs.getString(KEY_COUNTRY_URL, DEFAULT_COUNTRY_URL)!!

    /** How long each of the download and upload phases runs (ms). */
    val testDuration: Long
        get() = prefs.getLong(KEY_TEST_DURATION, DEFAULT_TEST_DURATION)

    /** Connect/read timeout of every request (ms). */
    val timeOut: Long
        get() = prefs.getLong(KEY_TIME_OUT, DEFAULT_TIME_OUT)

    companion object {
        const val PREFS = "speed_test_settings"
        const val KEY_SERVER_LIST_URL = "server_list_url"
        const val KEY_COUNTRY_URL = "country_url"
        const val KEY_TEST_DURATION = "test_duration"
        const val KEY_TIME_OUT = "time_out"
        const val DEFAULT_SERVER_LIST_URL = "https://speedtest.example/servers.json"
        const val DEFAULT_COUNTRY_URL = "https://ipinfo.io/json"
        const val DEFAULT_TEST_DURATION = 10000L
        const val DEFAULT_TIME_OUT = 30000L
    }
}
