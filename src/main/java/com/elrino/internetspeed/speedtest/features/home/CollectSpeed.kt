/*
 * Feeds mSpeed values into SpeedCollector while the fragment's view is started.
 */
package com.elrino.internetspeed.speedtest.features.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * collectSpeed — collect mSpeed Flow trong viewLifecycleOwner.repeatOnLifecycle(STARTED).
 */
internal suspend fun collectSpeed(controls: HomeControls, fragment: HomeFragment) {
    // Collection stops below STARTED and restarts, with a new SpeedCollector, on each return.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        controls.viewModel?.mSpeed?.collect(SpeedCollector(controls, fragment))
    }
}
