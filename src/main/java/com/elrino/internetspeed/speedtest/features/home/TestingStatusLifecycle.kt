/*
 * Collects testing statuses only while the view is at least STARTED, restarting collection each
 * time it starts again.
 */
package com.elrino.internetspeed.speedtest.features.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun testingStatusLifecycle(frg: HomeFragment, controls: HomeControls, fragment: HomeFragment) {
    frg.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        testingStatusFlowBlock(controls, fragment, frg)
    }
}
