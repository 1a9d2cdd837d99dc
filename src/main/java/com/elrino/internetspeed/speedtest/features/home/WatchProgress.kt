package com.elrino.internetspeed.speedtest.features.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Observer tốc độ real-time — nối SpeedChangeObserver vào progressLiveData.
 */
internal suspend fun watchProgress(
    controls: HomeControls,
    frg: HomeFragment,
    fragment: HomeFragment?,
) {
    // observe is called again on each return to STARTED, adding a new SpeedChangeObserver each
    // time.
    frg.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        controls.viewModel?.progressLiveData
            ?.observe(frg.viewLifecycleOwner, SpeedChangeObserver(controls, fragment))
    }
}
