/*
 * Loads ad settings from a raw JSON resource bundled with the app, using the application context,
 * and parses it with Gson into DataAdsRemote.
 */
package com.melnovio.mod.utils

import android.content.Context
import androidx.annotation.RawRes
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melnovio.mod.R
import com.melnovio.mod.WorkingApp
import com.melnovio.mod.data.model.DataAdsRemote
import java.io.BufferedReader
import java.io.InputStreamReader

object ConfigRemote {

    fun remoteConfig() = WorkingApp.getInstance().applicationContext.readRawJson<DataAdsRemote>(rawResId = R.raw.test)
    private inline fun <reified T> Context.readRawJson(@RawRes rawResId: Int): T {
        return resources.openRawResource(rawResId).bufferedReader(Charsets.UTF_8).use {
            // The reified T lets the anonymous TypeToken capture the full generic type, including
            // type arguments, for Gson.
            val typeToken = object : TypeToken<T>() {}.type
            Gson().fromJson(it, typeToken)
        }
    }
}
