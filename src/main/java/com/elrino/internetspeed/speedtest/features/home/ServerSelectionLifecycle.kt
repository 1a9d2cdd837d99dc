/*
 * Re-registers the server observer each time the view lifecycle reaches STARTED, suspending until
 * that lifecycle is destroyed.
 */
package com.elrino.internetspeed.speedtest.features.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun serverSelectionLifecycle(fragment: HomeFragment, controls: HomeControls) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        serverSelectionBlock(controls, fragment)
    }
}
