/*
 * Receives the fetched remote config, with an optional ad-key hook.
 */
package com.melnovio.mod.listener;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public interface RemoteConfigListener {
    void onRemoteConfig(FirebaseRemoteConfig remoteConfig);

    default void configKeyAds() {

    }
}
